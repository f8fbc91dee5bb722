/*
 * Fills six view fields of an FRT_jieshao_fee from the inflated layout by id, throwing if any view
 * is missing or of the wrong type, and sets them back to null on unbind.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_jieshao_fee_ViewBinding implements Unbinder {
  /**
   * Held so that unbind knows which fragment to clear; it is set to null once that clearing is
   * done.
   */
  private FRT_jieshao_fee target;

  public FRT_jieshao_fee_ViewBinding(FRT_jieshao_fee target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'picRv'", RecyclerView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.priceEd = Utils.findRequiredViewAsType(source, R.id.price_ed, "field 'priceEd'", EditText.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_jieshao_fee target = this.target;
    // Binding is cleared once; target is nulled so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.picRv = null;
    target.contentEd = null;
    target.numTv = null;
    target.priceEd = null;
    target.sureTv = null;
  }
}
