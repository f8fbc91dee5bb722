/*
 * Binds FRT_TAB_project's views from an inflated layout and routes its clickable containers to the
 * fragment's OnClick handler, then undoes both in unbind. The constructor looks up each id in
 * source, casts the view to the field's type and stores it on the target. Six views (rv_ll,
 * select_ll_0 to select_ll_3 and select_ll) also get a debounced listener that passes the clicked
 * view to target.OnClick. unbind may run only once; afterwards the target's fields are null and
 * those listeners are detached.
 */
package com.lc.mingchuangjiaju.fragment.frt_home.tab;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FRT_TAB_project_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks that the bindings were
   * already released.
   */
  private FRT_TAB_project target;

  /**
   * Each clickable view is kept here as well as on the target, so unbind can still detach its
   * listener after the target's fields are nulled. select_ll is held in selectLlView even though
   * its field comes from a separate lookup.
   */
  private View rvLlView;
  private View selectLl0View;
  private View selectLl1View;
  private View selectLl2View;
  private View selectLl3View;
  private View selectLlView;

  /**
   * Every lookup here is required: a missing id or a view of the wrong type makes Butter Knife
   * throw with the quoted field description. The layout must therefore contain all of these ids.
   */
  public FRT_TAB_project_ViewBinding(final FRT_TAB_project target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", QMUIViewPager.class);
    // A clickable view is found once as a plain View and then cast for the field, so one instance
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.rv_ll, "field 'rvLl' and method 'OnClick'");
    target.rvLl = Utils.castView(view, R.id.rv_ll, "field 'rvLl'", LinearLayout.class);
    rvLlView = view;
    // The debouncing listener drops a second click delivered before the first has been handled.
    // Every listener here calls the same target.OnClick, which must tell sources apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.selectIv0 = Utils.findRequiredViewAsType(source, R.id.select_iv_0, "field 'selectIv0'", ImageView.class);
    target.selectIv1 = Utils.findRequiredViewAsType(source, R.id.select_iv_1, "field 'selectIv1'", ImageView.class);
    target.selectIv2 = Utils.findRequiredViewAsType(source, R.id.select_iv_2, "field 'selectIv2'", ImageView.class);
    target.selectIv3 = Utils.findRequiredViewAsType(source, R.id.select_iv_3, "field 'selectIv3'", ImageView.class);
    target.selectIv4 = Utils.findRequiredViewAsType(source, R.id.select_iv_4, "field 'selectIv4'", ImageView.class);
    target.selectTv0 = Utils.findRequiredViewAsType(source, R.id.select_tv_0, "field 'selectTv0'", TextView.class);
    target.selectTv1 = Utils.findRequiredViewAsType(source, R.id.select_tv_1, "field 'selectTv1'", TextView.class);
    target.selectTv2 = Utils.findRequiredViewAsType(source, R.id.select_tv_2, "field 'selectTv2'", TextView.class);
    target.selectTv3 = Utils.findRequiredViewAsType(source, R.id.select_tv_3, "field 'selectTv3'", TextView.class);
    target.selectTv4 = Utils.findRequiredViewAsType(source, R.id.select_tv_4, "field 'selectTv4'", TextView.class);
    target.selectLl = Utils.findRequiredViewAsType(source, R.id.select_ll, "field 'selectLl'", LinearLayout.class);
    target.myLl = Utils.findRequiredViewAsType(source, R.id.my_ll, "field 'myLl'", LinearLayout.class);
    target.myCb = Utils.findRequiredViewAsType(source, R.id.my_cb, "field 'myCb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_ll_0, "field 'selectLl0' and method 'OnClick'");
    target.selectLl0 = Utils.castView(view, R.id.select_ll_0, "field 'selectLl0'", LinearLayout.class);
    selectLl0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_ll_1, "field 'selectLl1' and method 'OnClick'");
    target.selectLl1 = Utils.castView(view, R.id.select_ll_1, "field 'selectLl1'", LinearLayout.class);
    selectLl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_ll_2, "field 'selectLl2' and method 'OnClick'");
    target.selectLl2 = Utils.castView(view, R.id.select_ll_2, "field 'selectLl2'", LinearLayout.class);
    selectLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_ll_3, "field 'selectLl3' and method 'OnClick'");
    target.selectLl3 = Utils.castView(view, R.id.select_ll_3, "field 'selectLl3'", LinearLayout.class);
    selectLl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    // select_ll's field is bound above; here it gets only its click. unbind() removes this
    // listener through selectLlView.
    view = Utils.findRequiredView(source, R.id.select_ll, "method 'OnClick'");
    selectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FRT_TAB_project target = this.target;
    // A second unbind call reaches this check and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder no longer holds the fragment.
    this.target = null;

    target.topbar = null;
    target.magic = null;
    target.viewPager = null;
    target.rvLl = null;
    target.rv = null;
    target.selectIv0 = null;
    target.selectIv1 = null;
    target.selectIv2 = null;
    target.selectIv3 = null;
    target.selectIv4 = null;
    target.selectTv0 = null;
    target.selectTv1 = null;
    target.selectTv2 = null;
    target.selectTv3 = null;
    target.selectTv4 = null;
    target.selectLl = null;
    target.myLl = null;
    target.myCb = null;
    target.selectLl0 = null;
    target.selectLl1 = null;
    target.selectLl2 = null;
    target.selectLl3 = null;
    target.searchEd = null;

    // Each anonymous listener captures target, so clearing it stops these views from referencing
    // the fragment; the saved view fields are then nulled as well.
    rvLlView.setOnClickListener(null);
    rvLlView = null;
    selectLl0View.setOnClickListener(null);
    selectLl0View = null;
    selectLl1View.setOnClickListener(null);
    selectLl1View = null;
    selectLl2View.setOnClickListener(null);
    selectLl2View = null;
    selectLl3View.setOnClickListener(null);
    selectLl3View = null;
    selectLlView.setOnClickListener(null);
    selectLlView = null;
  }
}
