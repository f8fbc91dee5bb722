/*
 * Binds the views of FRT_fee from an inflated layout and clears them again. The constructor looks
 * up each view by id and stores it in the matching field, and unbind sets those fields back to
 * null.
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

public class FRT_fee_ViewBinding implements Unbinder {
  private FRT_fee target;

  public FRT_fee_ViewBinding(FRT_fee target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and its
    // message names the field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'picRv'", RecyclerView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.priceEd = Utils.findRequiredViewAsType(source, R.id.price_ed, "field 'priceEd'", EditText.class);
  }

  @Override
  public void unbind() {
    FRT_fee target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.picRv = null;
    target.contentEd = null;
    target.numTv = null;
    target.priceEd = null;
  }
}
