/*
 * Binds the home fragment's view fields to views in its inflated layout and releases them again.
 * The constructor looks up each id under the source view and casts it to the widget type its field
 * expects, so a missing or mismatched view fails at bind time. unbind nulls those fields and the
 * stored target.
 */
package com.lc.mingchuangjiaju.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class FRT_home_ViewBinding implements Unbinder {
  private FRT_home target;

  public FRT_home_ViewBinding(FRT_home target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv_2, "field 'rv2'", RecyclerView.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv_3, "field 'rv3'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.yewuyuanLl = Utils.findRequiredViewAsType(source, R.id.yewuyuan_ll, "field 'yewuyuanLl'", LinearLayout.class);
    target.yezhuLl = Utils.findRequiredViewAsType(source, R.id.yezhu_ll, "field 'yezhuLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FRT_home target = this.target;
    // unbind works only once: the first call clears target, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.topbar = null;
    target.rv1 = null;
    target.rv2 = null;
    target.rv3 = null;
    target.banner = null;
    target.yewuyuanLl = null;
    target.yezhuLl = null;
  }
}
