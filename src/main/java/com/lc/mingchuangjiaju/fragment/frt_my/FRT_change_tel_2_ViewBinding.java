/*
 * Connects FRT_change_tel_2 to the shared phone-change layout. The constructor looks up the
 * required views, fills the fragment's fields and routes both button clicks to onClickView. unbind
 * can run only once, and it clears the fields and the two listeners.
 */
package com.lc.mingchuangjiaju.fragment.frt_my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Unlike the step-one binding, this one also stores sure_tv, because initView here changes its
 * text.
 */
public class FRT_change_tel_2_ViewBinding implements Unbinder {
  private FRT_change_tel_2 target;

  /**
   * Both clickable views are kept so their listeners can be removed in unbind.
   */
  private View yzmTvClick;
  private View sureTvClick;

  public FRT_change_tel_2_ViewBinding(final FRT_change_tel_2 target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.telEd = Utils.findRequiredViewAsType(source, R.id.tel_ed, "field 'telEd'", EditText.class);
    target.yzmEd = Utils.findRequiredViewAsType(source, R.id.yzm_ed, "field 'yzmEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onClickView'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    yzmTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // sure_tv is bound both as a field and as a click source, so it is found once and cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onClickView'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvClick = view;
    // Clicks are debounced and then passed to onClickView, which tells the buttons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // yzmTv2 is looked up after the click wiring. The order does not matter because all lookups
    // finish before the constructor returns.
    target.yzmTv2 = Utils.findRequiredViewAsType(source, R.id.yzm_tv2, "field 'yzmTv2'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_change_tel_2 target = this.target;
    // Nulling target first makes a repeated unbind throw, not clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tv1 = null;
    target.tv2 = null;
    target.telEd = null;
    target.yzmEd = null;
    target.yzmTv = null;
    target.sureTv = null;
    target.yzmTv2 = null;

    // Clearing the listeners drops the only references these views hold to the fragment through
    // the anonymous listeners.
    yzmTvClick.setOnClickListener(null);
    yzmTvClick = null;
    sureTvClick.setOnClickListener(null);
    sureTvClick = null;
  }
}
