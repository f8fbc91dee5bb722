/*
 * Connects FRT_modify_pwd_1 to the password layout. The constructor finds every required view,
 * including the hidden new-password section, and routes sure_tv clicks to onClickView. unbind
 * clears the fields and the listener once.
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

public class FRT_modify_pwd_1_ViewBinding implements Unbinder {
  private FRT_modify_pwd_1 target;

  /**
   * Only sure_tv has a click handler, so it is the only view kept for listener removal.
   */
  private View sureTvClick;

  public FRT_modify_pwd_1_ViewBinding(final FRT_modify_pwd_1 target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // Both layout sections and all three edit fields are looked up even though this step hides the
    // new one, so the layout must contain every id.
    target.oldLl = Utils.findRequiredViewAsType(source, R.id.old_pwd_ll, "field 'oldLl'", LinearLayout.class);
    target.newLl = Utils.findRequiredViewAsType(source, R.id.new_pwd_ll, "field 'newLl'", LinearLayout.class);
    target.oldPwdEd = Utils.findRequiredViewAsType(source, R.id.old_pwd_ed, "field 'oldPwdEd'", EditText.class);
    target.newPwdEd = Utils.findRequiredViewAsType(source, R.id.new_pwd_ed, "field 'newPwdEd'", EditText.class);
    target.againPwdEd = Utils.findRequiredViewAsType(source, R.id.again_pwd_ed, "field 'againPwdEd'", EditText.class);
    // sure_tv serves as both a field, whose text initView changes, and a debounced click source.
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onClickView'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_modify_pwd_1 target = this.target;
    // A second unbind call throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.oldLl = null;
    target.newLl = null;
    target.oldPwdEd = null;
    target.newPwdEd = null;
    target.againPwdEd = null;
    target.sureTv = null;

    // Removing the listener ends the reference from the button to the fragment through the
    // anonymous listener.
    sureTvClick.setOnClickListener(null);
    sureTvClick = null;
  }
}
