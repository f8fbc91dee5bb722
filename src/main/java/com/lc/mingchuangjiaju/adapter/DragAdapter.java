/*
 * Holds project stages as a draggable list and limits where a dragged stage may land.
 * onItemDragMoving finds the last stage with types 0 and ischeck "0" and raises any lower target
 * to that index. It then shifts the backing list by adjacent swaps and tells the RecyclerView of
 * the move. Only when itemDragEnabled is set does it pass the event on to the drag listener.
 * convert binds nothing, so rows show only what their layout holds.
 */
package com.lc.mingchuangjiaju.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.mingchuangjiaju.bean.ProjectBean;

import java.util.Collections;
import java.util.List;

public  class DragAdapter<S, B extends RecyclerView.ViewHolder> extends BaseItemDraggableAdapter<ProjectBean.StageBean, BaseViewHolder> {

    /**
     * Gates only the listener call at the end of onItemDragMoving; the list is reordered whether
     * or not it is set.
     */
    public boolean itemDragEnabled = false;

    public DragAdapter(int layoutResId, List<ProjectBean.StageBean> data) {
        super(layoutResId, data);
    }

    public DragAdapter(List<ProjectBean.StageBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean.StageBean item) {
    }

    /**
     * 拖动时目标位置不能越过最后一个 types 为 0 且 ischeck 为 "0" 的阶段
     *
     * @param source
     * @param target
     */
    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);

        // po ends as the index of the last matching stage, or 0 if none match, in which case the
        // clamp never changes to. Example: matches at 1 and 3 give po 3; dragging from 5 to 1
        // raises to to 3, so swaps 5↔4 and 4↔3 leave the item at index 3. Downward drags are never
        // clamped.
        int po = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).types == 0) {
                if (mData.get(i).ischeck != null) {
                    if (mData.get(i).ischeck.equals("0")) {
                        po = i;
                    }
                }
            }
        }

        if (to < po) {
            to = po;
        }


        if (inRange(from) && inRange(to)) {
            // Adjacent swaps shift every item between from and to by one place and keep their
            // relative order. The list is told of the same move, to the clamped position.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            // from and to are data-list indexes, while notifyItemMoved takes adapter positions, so
            // the target is written as the source's adapter position plus the offset to - from.
            notifyItemMoved(source.getAdapterPosition(), source.getAdapterPosition() + to - from);
        }
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    private boolean inRange(int position) {
        return position >= 0 && position < mData.size();
    }
}
