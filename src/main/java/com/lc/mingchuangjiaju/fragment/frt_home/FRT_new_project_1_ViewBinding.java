/*
 * Looks up the views of a fragment's layout by resource ID, stores them in eleven of the
 * fragment's fields, and sends clicks on type_tv and pay_type_tv to the fragment's onClickView.
 * The constructor must run once, against the inflated root, before the fragment reads any of those
 * fields. unbind reverses that work: it nulls every field it set and detaches both listeners, and
 * it can be called only once.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_new_project_1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value is how a repeated unbind is detected.
   */
  private FRT_new_project_1 target;

  /**
   * Kept so that unbind can still detach the listener after it has nulled the fragment's own
   * typeTv field.
   */
  private View typeTvField;

  private View payTypeTvField;

  public FRT_new_project_1_ViewBinding(final FRT_new_project_1 target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'picRv'", RecyclerView.class);
    target.picRv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'picRv2'", RecyclerView.class);
    // Looked up as a plain View first because one reference serves the typed field, the retained
    // copy and the listener; a missing ID throws, quoting both the field and the handler.
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onClickView'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    typeTvField = view;
    // The debouncing listener drops a repeat tap that arrives before its posted re-enable runs.
    // The clicked view is passed on, so the fragment must tell type_tv from pay_type_tv by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.moneyEd = Utils.findRequiredViewAsType(source, R.id.money_ed, "field 'moneyEd'", EditText.class);
    target.moneyEd1 = Utils.findRequiredViewAsType(source, R.id.money_ed_1, "field 'moneyEd1'", EditText.class);
    target.moneyEd2 = Utils.findRequiredViewAsType(source, R.id.money_ed_2, "field 'moneyEd2'", EditText.class);
    target.moneyEd3 = Utils.findRequiredViewAsType(source, R.id.money_ed_3, "field 'moneyEd3'", EditText.class);
    target.moneyAddEd = Utils.findRequiredViewAsType(source, R.id.money_add_ed, "field 'moneyAddEd'", EditText.class);
    target.moneyIntroduceEd = Utils.findRequiredViewAsType(source, R.id.money_introduce_ed, "field 'moneyIntroduceEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pay_type_tv, "field 'payTypeTv' and method 'onClickView'");
    target.payTypeTv = Utils.castView(view, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    payTypeTvField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_new_project_1 target = this.target;
    // A second unbind fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.picRv = null;
    target.picRv2 = null;
    target.typeTv = null;
    target.moneyEd = null;
    target.moneyEd1 = null;
    target.moneyEd2 = null;
    target.moneyEd3 = null;
    target.moneyAddEd = null;
    target.moneyIntroduceEd = null;
    target.payTypeTv = null;

    typeTvField.setOnClickListener(null);
    typeTvField = null;
    payTypeTvField.setOnClickListener(null);
    payTypeTvField = null;
  }
}
