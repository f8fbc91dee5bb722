/*
 * Binds six views of the FRT_add_back_money layout into that fragment's fields by id, and clears
 * them again in unbind. Nothing here sets a listener; the fragment attaches its own click handling
 * after binding.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_add_back_money_ViewBinding implements Unbinder {
  private FRT_add_back_money target;

  @UiThread
  public FRT_add_back_money_ViewBinding(FRT_add_back_money target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'picRv'", RecyclerView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'submitTv'", TextView.class);
    target.priceEd = Utils.findRequiredViewAsType(source, R.id.ed_price, "field 'priceEd'", EditText.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'payTv'", TextView.class);
    target.remarkEd = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'remarkEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRT_add_back_money target = this.target;
    // unbind works once. Clearing target first makes any repeat call fail here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.picRv = null;
    target.submitTv = null;
    target.priceEd = null;
    target.payTv = null;
    target.remarkEd = null;
  }
}
