/*
 * Wires FRT_Login to its inflated layout. It looks up all sixteen bound views by id and stores
 * each in the fragment's fields. Taps on the code, login, switch and two web-link views go to the
 * fragment's single onClickView. Every lookup is required, so a missing id throws with a message
 * naming the field and method. unbind clears the sixteen fields and detaches the five listeners.
 * The target is cleared first, so a second call throws.
 */
package com.lc.mingchuangjiaju.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;

public class FRT_Login_ViewBinding implements Unbinder {
  private FRT_Login target;

  /**
   * The five clickable views are kept here, apart from the fragment's fields, so unbind can detach
   * their listeners after those fields are set to null.
   */
  private View yzmTvView;

  private View loginTvView;

  private View switchLlView;

  private View userTvView;

  private View privateTvView;

  /**
   * source is the root view passed to ButterKnife.bind, so lookups search only that inflated
   * layout. Unlike the two dialog bindings, there is no single-argument constructor.
   */
  public FRT_Login_ViewBinding(final FRT_Login target, View source) {
    this.target = target;

    // view is reused for each clickable control. Each one is looked up once, cast into its field,
    // saved for unbind, then given its listener.
    View view;
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    target.yzmEd = Utils.findRequiredViewAsType(source, R.id.yzm_ed, "field 'yzmEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onClickView'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    yzmTvView = view;
    // Every debouncing listener forwards the tapped view, so onClickView can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClickView'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_ll, "field 'switchLl' and method 'onClickView'");
    target.switchLl = Utils.castView(view, R.id.switch_ll, "field 'switchLl'", LinearLayout.class);
    switchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views that only display text or take input get no listener and are stored directly.
    target.switchTv = Utils.findRequiredViewAsType(source, R.id.switch_tv, "field 'switchTv'", TextView.class);
    target.switchIv = Utils.findRequiredViewAsType(source, R.id.switch_iv, "field 'switchIv'", ImageView.class);
    target.yezhuLl = Utils.findRequiredViewAsType(source, R.id.yezhu_ll, "field 'yezhuLl'", LinearLayout.class);
    target.yewuyuanLl = Utils.findRequiredViewAsType(source, R.id.yewuyuan_ll, "field 'yewuyuanLl'", LinearLayout.class);
    target.accountEd = Utils.findRequiredViewAsType(source, R.id.account_ed, "field 'accountEd'", EditText.class);
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed, "field 'pwdEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_tv, "field 'userTv' and method 'onClickView'");
    target.userTv = Utils.castView(view, R.id.user_tv, "field 'userTv'", TextView.class);
    userTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_tv, "field 'privateTv' and method 'onClickView'");
    target.privateTv = Utils.castView(view, R.id.private_tv, "field 'privateTv'", TextView.class);
    privateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    target.yzmTv2 = Utils.findRequiredViewAsType(source, R.id.yzm_tv2, "field 'yzmTv2'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FRT_Login target = this.target;
    // Guards against a second unbind: the target reference is cleared right after this check, so
    // any later call reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telEd = null;
    target.yzmEd = null;
    target.yzmTv = null;
    target.loginTv = null;
    target.switchLl = null;
    target.switchTv = null;
    target.switchIv = null;
    target.yezhuLl = null;
    target.yewuyuanLl = null;
    target.accountEd = null;
    target.pwdEd = null;
    target.userTv = null;
    target.privateTv = null;
    target.tagTv = null;
    target.yzmTv2 = null;
    target.check = null;

    // Listeners are removed through the saved views because the matching fragment fields were
    // already set to null above.
    yzmTvView.setOnClickListener(null);
    yzmTvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    switchLlView.setOnClickListener(null);
    switchLlView = null;
    userTvView.setOnClickListener(null);
    userTvView = null;
    privateTvView.setOnClickListener(null);
    privateTvView = null;
  }
}
