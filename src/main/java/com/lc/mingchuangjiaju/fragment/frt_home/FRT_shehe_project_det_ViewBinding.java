/*
 * Binds views from an inflated layout to the target's fields and routes two button clicks to its
 * onClick method, then releases them again. The constructor looks up each view by id in the given
 * root, casts it to the field's type, and throws if a view is absent or of the wrong class. unbind
 * undoes this: it nulls every bound field and detaches both click listeners. Build it once, after
 * the layout is inflated, and call unbind at most once, because a second call throws.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_shehe_project_det_ViewBinding implements Unbinder {
  /**
   * The bound object. The constructor sets it and unbind clears it; unbind treats null here as a
   * sign it has already run.
   */
  private FRT_shehe_project_det target;

  /**
   * Kept only so unbind can remove the click listener it set. The target has no field for this
   * button.
   */
  private View btnTv1;

  /**
   * Same role as btnTv1, for the second button.
   */
  private View btnTv2;

  public FRT_shehe_project_det_ViewBinding(FRT_shehe_project_det target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description in its message when the id is missing or the
    // view has a different class. A layout change therefore fails here, not later as a null field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // Field and id names differ on some lines, as here with picRv and rv. If an id is renamed in
    // the layout, the id on the matching line here must change too.
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'picRv'", RecyclerView.class);
    target.thumbIv = Utils.findRequiredViewAsType(source, R.id.thumb_iv, "field 'thumbIv'", ImageView.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", TextView.class);
    target.locTv = Utils.findRequiredViewAsType(source, R.id.loc_tv, "field 'locTv'", TextView.class);
    target.addrEd = Utils.findRequiredViewAsType(source, R.id.addr_ed, "field 'addrEd'", TextView.class);
    target.sizeEd = Utils.findRequiredViewAsType(source, R.id.size_ed, "field 'sizeEd'", TextView.class);
    target.styleEd = Utils.findRequiredViewAsType(source, R.id.style_ed, "field 'styleEd'", TextView.class);
    target.houseTv = Utils.findRequiredViewAsType(source, R.id.house_tv, "field 'houseTv'", TextView.class);
    target.btnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btnLl'", LinearLayout.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.timeRv = Utils.findRequiredViewAsType(source, R.id.time_rv, "field 'timeRv'", RecyclerView.class);
    target.hetongRv = Utils.findRequiredViewAsType(source, R.id.hetong_rv, "field 'hetongRv'", RecyclerView.class);
    target.hetongTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'hetongTypeTv'", TextView.class);
    target.moneyEd = Utils.findRequiredViewAsType(source, R.id.money_ed, "field 'moneyEd'", TextView.class);
    target.moneyEd1 = Utils.findRequiredViewAsType(source, R.id.money_ed_1, "field 'moneyEd1'", TextView.class);
    target.moneyEd2 = Utils.findRequiredViewAsType(source, R.id.money_ed_2, "field 'moneyEd2'", TextView.class);
    target.moneyEd3 = Utils.findRequiredViewAsType(source, R.id.money_ed_3, "field 'moneyEd3'", TextView.class);
    target.yezhuNameTv = Utils.findRequiredViewAsType(source, R.id.yezhu_name_tv, "field 'yezhuNameTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'totalTimeTv'", TextView.class);
    target.workNameTv = Utils.findRequiredViewAsType(source, R.id.work_name_tv, "field 'workNameTv'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.shareTelTv = Utils.findRequiredViewAsType(source, R.id.share_tel_tv, "field 'shareTelTv'", TextView.class);
    target.shareNameTv = Utils.findRequiredViewAsType(source, R.id.share_name_tv, "field 'shareNameTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'companyTv'", TextView.class);
    target.biaozhuanTv = Utils.findRequiredViewAsType(source, R.id.standard_tv, "field 'biaozhuanTv'", TextView.class);
    target.leixingTv = Utils.findRequiredViewAsType(source, R.id.leixing_tv, "field 'leixingTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.addMoneyTv = Utils.findRequiredViewAsType(source, R.id.add_money_tv, "field 'addMoneyTv'", TextView.class);
    target.introduceMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_introduce_tv, "field 'introduceMoneyTv'", TextView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTv'", TextView.class);
    target.fukuanRv = Utils.findRequiredViewAsType(source, R.id.fukuan_rv, "field 'fukuanRv'", RecyclerView.class);
    target.jianliNameTv = Utils.findRequiredViewAsType(source, R.id.jianli_name_tv, "field 'jianliNameTv'", TextView.class);
    // Both buttons share the target's single onClick. It receives the clicked view, which lets it
    // tell the two apart.
    view = Utils.findRequiredView(source, R.id.btn_tv_1, "method 'onClick'");
    btnTv1 = view;
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // debounced, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tv_2, "method 'onClick'");
    btnTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before anything else, so a repeated unbind hits
    // the null check and throws.
    FRT_shehe_project_det target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references into the old view tree, so that tree can be
    // released after the view is destroyed.
    target.topbar = null;
    target.picRv = null;
    target.thumbIv = null;
    target.nameEd = null;
    target.locTv = null;
    target.addrEd = null;
    target.sizeEd = null;
    target.styleEd = null;
    target.houseTv = null;
    target.btnLl = null;
    target.stateIv = null;
    target.timeRv = null;
    target.hetongRv = null;
    target.hetongTypeTv = null;
    target.moneyEd = null;
    target.moneyEd1 = null;
    target.moneyEd2 = null;
    target.moneyEd3 = null;
    target.yezhuNameTv = null;
    target.totalTimeTv = null;
    target.workNameTv = null;
    target.telTv = null;
    target.nameTv = null;
    target.shareTelTv = null;
    target.shareNameTv = null;
    target.codeTv = null;
    target.companyTv = null;
    target.biaozhuanTv = null;
    target.leixingTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.addMoneyTv = null;
    target.introduceMoneyTv = null;
    target.payTv = null;
    target.fukuanRv = null;
    target.jianliNameTv = null;

    // The anonymous listeners capture the target, so leaving them on the views would keep the
    // target reachable from them. They are removed before the references are dropped.
    btnTv1.setOnClickListener(null);
    btnTv1 = null;
    btnTv2.setOnClickListener(null);
    btnTv2 = null;
  }
}
