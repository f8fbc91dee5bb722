/*
 * Connects FRT_change_list to its layout for ButterKnife. The constructor looks up the top bar,
 * the refresh layout and the two RecyclerViews by id in the given root view and stores them in the
 * fragment's fields. unbind clears those fields and the stored target, so a second call throws.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_change_list_ViewBinding implements Unbinder {
  private FRT_change_list target;

  public FRT_change_list_ViewBinding(FRT_change_list target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tagRv = Utils.findRequiredViewAsType(source, R.id.tag_rv, "field 'tagRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FRT_change_list target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.pull = null;
    target.rv = null;
    target.tagRv = null;
  }
}
