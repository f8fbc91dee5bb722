/*
 * Looks up the top bar and the phone EditText by id and stores them in FRT_bind_user's fields;
 * unbind clears both. A missing view or one of the wrong type makes findRequiredViewAsType throw.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_bind_user_ViewBinding implements Unbinder {
  private FRT_bind_user target;

  public FRT_bind_user_ViewBinding(FRT_bind_user target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
  }

  @Override
  public void unbind() {
    FRT_bind_user target = this.target;
    // Calling unbind() twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.telEd = null;
  }
}
