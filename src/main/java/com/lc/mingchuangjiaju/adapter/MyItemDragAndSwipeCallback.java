/*
 * Drag-and-swipe callback that locks certain rows of a BaseItemDraggableAdapter list in place.
 * getMovementFlags gives no drag or swipe directions to header, loading, footer and empty views,
 * or to rows whose view type equals R.layout.item_project_info_2. Every other row gets the
 * superclass flags.
 */
package com.lc.mingchuangjiaju.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.lc.mingchuangjiaju.R;

public class MyItemDragAndSwipeCallback extends ItemDragAndSwipeCallback {

    private BaseItemDraggableAdapter mAdapter;

    public MyItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isViewCreateByAdapter(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    /**
     * Linear scan over the fixed list of locked view types; the first match ends the loop with
     * true.
     */
    private boolean isViewCreateByAdapter(RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        int[] types = {
                BaseQuickAdapter.HEADER_VIEW,
                BaseQuickAdapter.LOADING_VIEW,
                BaseQuickAdapter.FOOTER_VIEW,
                BaseQuickAdapter.EMPTY_VIEW,
                R.layout.item_project_info_2,

        };
        boolean createdByAdapter = false;
        for (int i = 0; i < types.length; i++) {
            if (type == types[i]) {
                createdByAdapter = true;
                break;
            }
        }
        return createdByAdapter;
    }

    /**
     * Accepts every proposed target, whatever its view type, and reorders nothing itself; the
     * adapter's drag handling decides where the item ends up.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        return true;
    }

}
