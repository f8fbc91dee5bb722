/*
 * Wires FRT_modify_pwd_2's annotated view fields and its onClickView handler to views looked up by
 * id in the inflated layout. unbind undoes that wiring.
 */
package com.lc.mingchuangjiaju.fragment.frt_my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_modify_pwd_2_ViewBinding implements Unbinder {
  private FRT_modify_pwd_2 target;

  private View sureTvView;

  public FRT_modify_pwd_2_ViewBinding(final FRT_modify_pwd_2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout change fails here at bind time.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.oldLl = Utils.findRequiredViewAsType(source, R.id.old_pwd_ll, "field 'oldLl'", LinearLayout.class);
    target.newLl = Utils.findRequiredViewAsType(source, R.id.new_pwd_ll, "field 'newLl'", LinearLayout.class);
    target.oldPwdEd = Utils.findRequiredViewAsType(source, R.id.old_pwd_ed, "field 'oldPwdEd'", EditText.class);
    target.newPwdEd = Utils.findRequiredViewAsType(source, R.id.new_pwd_ed, "field 'newPwdEd'", EditText.class);
    target.againPwdEd = Utils.findRequiredViewAsType(source, R.id.again_pwd_ed, "field 'againPwdEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onClickView'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    // sureTvView keeps the raw view so that unbind can detach its listener after the target's
    // fields are cleared.
    sureTvView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on the confirm text
    // triggers onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_modify_pwd_2 target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.oldLl = null;
    target.newLl = null;
    target.oldPwdEd = null;
    target.newPwdEd = null;
    target.againPwdEd = null;
    target.sureTv = null;

    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
