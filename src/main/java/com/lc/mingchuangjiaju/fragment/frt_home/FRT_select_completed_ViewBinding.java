/*
 * Fills the top bar and list fields of an FRT_select_completed from a root view by id and clears
 * them on unbind. Because the target reference is dropped first, a second unbind throws
 * IllegalStateException.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_select_completed_ViewBinding implements Unbinder {
  private FRT_select_completed target;

  public FRT_select_completed_ViewBinding(FRT_select_completed target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw when binding.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FRT_select_completed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
  }
}
