/*
 * The constructor fills the target fragment's view fields and installs one click listener, keeping
 * a reference to its view. unbind reverses both steps and nulls the target, so it can run once.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the node-editing views by id and connects total_ll to the target's OnClick. A missing or
 * mistyped view makes binding throw.
 */
public class FRT_modify_node_ViewBinding implements Unbinder {
  private FRT_modify_node target;

  /**
   * Kept only so unbind can remove the listener installed on total_ll.
   */
  private View totalLlField;

  public FRT_modify_node_ViewBinding(final FRT_modify_node target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The message names the OnClick method, so a missing total_ll reports which binding needed it.
    View view = Utils.findRequiredView(source, R.id.total_ll, "method 'OnClick'");
    target.modifyTv = Utils.findRequiredViewAsType(source, R.id.modify_tv, "field 'modifyTv'", TextView.class);
    totalLlField = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables, so a fast
    // double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvdes1 = Utils.findRequiredViewAsType(source, R.id.tv_des_1, "field 'tvdes1'", TextView.class);
    target.tvdes2 = Utils.findRequiredViewAsType(source, R.id.tv_des_2, "field 'tvdes2'", TextView.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_day_tv, "field 'totalTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_modify_node target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.modifyTv = null;
    target.tvdes1 = null;
    target.tvdes2 = null;
    target.totalTv = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous listener.
    totalLlField.setOnClickListener(null);
    totalLlField = null;
  }
}
