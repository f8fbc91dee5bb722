/*
 * Fills each view field of FRT_add_change with the view found by its id in the inflated layout,
 * cast to the field's type, and nulls the same eight fields again in unbind.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_add_change_ViewBinding implements Unbinder {
  private FRT_add_change target;

  public FRT_add_change_ViewBinding(FRT_add_change target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails immediately if the id is missing from the layout
    // or the view has a different type, so a layout change that drops one of these ids breaks
    // binding.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'picRv'", RecyclerView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'submitTv'", TextView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'contentEd'", EditText.class);
    target.priceEd = Utils.findRequiredViewAsType(source, R.id.ed_price, "field 'priceEd'", EditText.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'payTv'", TextView.class);
    target.desEd = Utils.findRequiredViewAsType(source, R.id.ed_content_des, "field 'desEd'", EditText.class);
  }

  @Override
  public void unbind() {
    FRT_add_change target = this.target;
    // A binder can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    target.topbar = null;
    target.picRv = null;
    target.tvChange = null;
    target.submitTv = null;
    target.contentEd = null;
    target.priceEd = null;
    target.payTv = null;
    target.desEd = null;
  }
}
