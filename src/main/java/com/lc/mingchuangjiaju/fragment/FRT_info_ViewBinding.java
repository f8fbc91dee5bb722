/*
 * Binds the info form's fields and its four clickable views to the views in the inflated layout.
 * The constructor finds each required view, casts it to its field type, and for the sex, birthday,
 * avatar and submit views installs a debouncing click listener that forwards to onClickView. It
 * keeps its own references to those four views so unbind can detach their listeners and drop every
 * reference to the fragment.
 */
package com.lc.mingchuangjiaju.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_info_ViewBinding implements Unbinder {
  private FRT_info target;

  /**
   * Kept only so unbind can remove the listeners; the fragment has no field for the submit view.
   */
  private View sexTvView;
  private View birthTvView;
  private View headerIvView;
  private View sureTvView;

  public FRT_info_ViewBinding(FRT_info target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv' and method 'onClickView'");
    target.sexTv = Utils.castView(view, R.id.sex_tv, "field 'sexTv'", TextView.class);
    sexTvView = view;
    // A debouncing listener drops further clicks until it re-enables itself, so a fast double tap
    // opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_tv, "field 'birthTv' and method 'onClickView'");
    target.birthTv = Utils.castView(view, R.id.birth_tv, "field 'birthTv'", TextView.class);
    birthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.header_iv, "field 'headerIv' and method 'onClickView'");
    target.headerIv = Utils.castView(view, R.id.header_iv, "field 'headerIv'", ImageView.class);
    headerIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The submit view is looked up only to attach the click handler; no fragment field receives
    // it.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickView'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_info target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.sexTv = null;
    target.birthTv = null;
    target.nameEd = null;
    target.headerIv = null;

    // Clearing the listeners removes the views' last reference to the fragment through this
    // binding.
    sexTvView.setOnClickListener(null);
    sexTvView = null;
    birthTvView.setOnClickListener(null);
    birthTvView = null;
    headerIvView.setOnClickListener(null);
    headerIvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
