/*
 * Binds the three views FRT_msg uses from an inflated view tree into its fields and clears them
 * again on unbind. Utils.findRequiredViewAsType fails if a view is missing or has another type, so
 * a layout without topbar, pull or rv fails at bind time.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_msg_ViewBinding implements Unbinder {
  private FRT_msg target;

  public FRT_msg_ViewBinding(FRT_msg target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FRT_msg target = this.target;
    // Unbind nulls target on the first call, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.pull = null;
    target.rv = null;
  }
}
