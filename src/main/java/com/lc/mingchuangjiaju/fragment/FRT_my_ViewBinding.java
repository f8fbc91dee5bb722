/*
 * Binds the views of the FRT_my fragment's layout into that fragment's fields and sends clicks
 * from seven views to the fragment's one OnClick method. unbind undoes both. The constructor looks
 * up every view by id inside source. It also keeps its own references to the clickable views so
 * that unbind can detach their listeners later. The constructor must run before unbind, and unbind
 * works once: a second call throws.
 */
package com.lc.mingchuangjiaju.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_my_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null means the bindings are already cleared, which the
   * check in unbind relies on.
   */
  private FRT_my target;

  /**
   * These view fields exist only so unbind can remove the listener. Four of them (kefu, modPwd,
   * user, private) have no matching field on the fragment at all.
   */
  private View changeTelView;

  private View exitView;

  private View bumenView;

  private View kefuView;

  private View modPwdView;

  private View userView;

  private View privateView;

  @UiThread
  public FRT_my_ViewBinding(final FRT_my target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception whose message includes the description string
    // if the id is missing or the view has another type, so a layout mismatch shows up here rather
    // than as a later null.
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'header'", ImageView.class);
    target.yezhuLl = Utils.findRequiredViewAsType(source, R.id.yezhu_ll, "field 'yezhuLl'", LinearLayout.class);
    target.yewuyuanLl = Utils.findRequiredViewAsType(source, R.id.yewuyuan_ll, "field 'yewuyuanLl'", LinearLayout.class);
    // This view is both stored in a fragment field and given a listener, so it is looked up once
    // and cast separately. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.change_tel_tv, "field 'telTv' and method 'OnClick'");
    target.telTv = Utils.castView(view, R.id.change_tel_tv, "field 'telTv'", TextView.class);
    changeTelView = view;
    // The debouncing listener ignores further clicks until the reset it posts to the main thread
    // has run, so a rapid double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same OnClick, which has to tell the views apart by the id
        // of p0.
        target.OnClick(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.tel_line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.exit_tv, "field 'exitTv' and method 'OnClick'");
    target.exitTv = Utils.castView(view, R.id.exit_tv, "field 'exitTv'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bumen, "field 'bumenLl' and method 'OnClick'");
    target.bumenLl = Utils.castView(view, R.id.ll_bumen, "field 'bumenLl'", LinearLayout.class);
    bumenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound only for its click. The fragment gets no reference to this view.
    view = Utils.findRequiredView(source, R.id.kefu_tv, "method 'OnClick'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mod_pwd_tv, "method 'OnClick'");
    modPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tv, "method 'OnClick'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_tv, "method 'OnClick'");
    privateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FRT_my target = this.target;
    // Guards against a second unbind, which would otherwise dereference fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.pull = null;
    target.topbar = null;
    target.nameTv = null;
    target.typeTv = null;
    target.header = null;
    target.yezhuLl = null;
    target.yewuyuanLl = null;
    target.telTv = null;
    target.line = null;
    target.exitTv = null;
    target.bumenLl = null;

    // Removing the listeners matters because each anonymous listener captures target, which would
    // keep the fragment reachable from its views.
    changeTelView.setOnClickListener(null);
    changeTelView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    bumenView.setOnClickListener(null);
    bumenView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    modPwdView.setOnClickListener(null);
    modPwdView = null;
    userView.setOnClickListener(null);
    userView = null;
    privateView.setOnClickListener(null);
    privateView = null;
  }
}
