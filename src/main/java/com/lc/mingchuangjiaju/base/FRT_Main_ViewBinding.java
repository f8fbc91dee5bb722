/*
 * Binds FRT_Main's views and click handlers. The constructor looks up each required view by id,
 * stores it in the fragment's fields and wires both bottom buttons to onClickView. unbind reverses
 * this by clearing the fields and listeners; a second call throws because the target reference is
 * already null.
 */
package com.lc.mingchuangjiaju.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class FRT_Main_ViewBinding implements Unbinder {
  private FRT_Main target;

  private View btHomeView;
  private View btMyView;

  public FRT_Main_ViewBinding(FRT_Main target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has the wrong view
    // type, and puts the quoted field name in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", QMUIViewPager.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.ivMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'ivMy'", ImageView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    btHomeView = Utils.findRequiredView(source, R.id.bt_home, "method 'onClickView'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // the fragment.
    btHomeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    btMyView = Utils.findRequiredView(source, R.id.bt_my, "method 'onClickView'");
    btMyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_Main target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivHome = null;
    target.tvHome = null;
    target.ivMy = null;
    target.tvMy = null;

    btHomeView.setOnClickListener(null);
    btHomeView = null;
    btMyView.setOnClickListener(null);
    btMyView = null;
  }
}
