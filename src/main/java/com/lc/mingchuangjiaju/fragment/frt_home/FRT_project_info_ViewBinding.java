/*
 * Binds FRT_project_info's top bar, list and total-time text to views looked up by id under the
 * given root, and clears them on unbind. Each lookup throws if its view is missing or of the wrong
 * type, so a layout without topbar, rv or total_day_tv fails when the binding is built.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_project_info_ViewBinding implements Unbinder {
  private FRT_project_info target;

  public FRT_project_info_ViewBinding(FRT_project_info target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_day_tv, "field 'totalTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_project_info target = this.target;
    // A binding can be cleared only once, because target is nulled before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.totalTimeTv = null;
  }
}
