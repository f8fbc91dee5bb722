/*
 * Looks up FRT_bind_user_1's top bar, phone field and two text views by id and stores them in its
 * fields; unbind clears them again. Utils.findRequiredViewAsType throws if a view is missing or of
 * the wrong type.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_bind_user_1_ViewBinding implements Unbinder {
  private FRT_bind_user_1 target;

  public FRT_bind_user_1_ViewBinding(FRT_bind_user_1 target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_bind_user_1 target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.topbar = null;
    target.telEd = null;
    target.tv1 = null;
    target.desTv = null;
  }
}
