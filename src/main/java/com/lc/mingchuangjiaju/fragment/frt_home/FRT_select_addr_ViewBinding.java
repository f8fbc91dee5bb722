/*
 * Looks up the screen's top bar, map, list and refresh layout in a root view by id and stores them
 * in the fields of an FRT_select_addr, then clears those fields again on unbind. Each lookup
 * throws if the id is absent or the view has another type.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_select_addr_ViewBinding implements Unbinder {
  private FRT_select_addr target;

  public FRT_select_addr_ViewBinding(FRT_select_addr target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FRT_select_addr target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.map = null;
    target.rv = null;
    target.pull = null;
  }
}
