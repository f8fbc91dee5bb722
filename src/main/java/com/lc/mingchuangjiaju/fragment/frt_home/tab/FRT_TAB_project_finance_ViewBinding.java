/*
 * Butter Knife binding for FRT_TAB_project_finance that fills its four @BindView fields from the
 * inflated layout and clears them on unbind. Every lookup is required, so a missing id or wrong
 * view type throws during binding. There are no click bindings, so unbind only nulls fields, and a
 * second call throws because target is already null.
 */
package com.lc.mingchuangjiaju.fragment.frt_home.tab;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FRT_TAB_project_finance_ViewBinding implements Unbinder {
  private FRT_TAB_project_finance target;

  public FRT_TAB_project_finance_ViewBinding(FRT_TAB_project_finance target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", QMUIViewPager.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
  }

  @Override
  public void unbind() {
    FRT_TAB_project_finance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.magic = null;
    target.viewPager = null;
    target.searchEd = null;
  }
}
