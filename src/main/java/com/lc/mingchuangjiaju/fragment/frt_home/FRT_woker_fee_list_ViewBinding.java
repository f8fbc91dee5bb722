/*
 * Binds the four views the fee list fragment declares with BindView: the top bar, refresh layout,
 * list and month label. Each is looked up by id and type in the inflated root, and the lookup
 * throws if one is missing. unbind nulls all four, and a second call throws because target is
 * already null.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_woker_fee_list_ViewBinding implements Unbinder {
  private FRT_woker_fee_list target;

  public FRT_woker_fee_list_ViewBinding(FRT_woker_fee_list target, View source) {
    this.target = target;

    // The month label's field timeTv is bound from the tv_time id. Both names must change together
    // if either is renamed.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_woker_fee_list target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.pull = null;
    target.rv = null;
    target.timeTv = null;
  }
}
