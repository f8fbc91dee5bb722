/*
 * Connects the salary fragment's thirteen bound fields to views in an inflated layout and clears
 * them again. The constructor looks up each view by id and expected type in the source view and
 * stores it in the matching field of the target. unbind nulls every field and the target
 * reference, and it can succeed only once.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_salary_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind. A null value marks the bindings as already cleared.
   */
  private FRT_salary target;

  public FRT_salary_ViewBinding(FRT_salary target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name identifies the failing binding in that error.
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.salaryTv = Utils.findRequiredViewAsType(source, R.id.salary_tv, "field 'salaryTv'", TextView.class);
    target.jiangliTv = Utils.findRequiredViewAsType(source, R.id.tv_jiangli, "field 'jiangliTv'", TextView.class);
    target.tichengTv = Utils.findRequiredViewAsType(source, R.id.tv_ticheng, "field 'tichengTv'", TextView.class);
    target.qingjiaTv = Utils.findRequiredViewAsType(source, R.id.tv_qingjia, "field 'qingjiaTv'", TextView.class);
    target.fakuanTv = Utils.findRequiredViewAsType(source, R.id.tv_fakuan, "field 'fakuanTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTv'", TextView.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'selectTv'", TextView.class);
    target.numLl = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'numLl'", RelativeLayout.class);
    target.yingfaTv = Utils.findRequiredViewAsType(source, R.id.tv_yingfa, "field 'yingfaTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_salary target = this.target;
    // A second unbind reaches this line with target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.pull = null;
    target.topbar = null;
    target.moneyTv = null;
    target.numTv = null;
    target.salaryTv = null;
    target.jiangliTv = null;
    target.tichengTv = null;
    target.qingjiaTv = null;
    target.fakuanTv = null;
    target.remarkTv = null;
    target.selectTv = null;
    target.numLl = null;
    target.yingfaTv = null;
  }
}
