/*
 * Binds FRT_publish's top bar, media grid, text box and character counter to views found by id
 * under the given root, and nulls them on unbind. Each lookup throws if its view is missing or of
 * the wrong type, so the layout must hold topbar, rv, content_ed and num_tv.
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

public class FRT_publish_ViewBinding implements Unbinder {
  private FRT_publish target;

  public FRT_publish_ViewBinding(FRT_publish target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'picRv'", RecyclerView.class);
    target.contentEd = Utils.findRequiredViewAsType(source, R.id.content_ed, "field 'contentEd'", EditText.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FRT_publish target = this.target;
    // Unbinding twice throws, because target is cleared before the fields are reset to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.picRv = null;
    target.contentEd = null;
    target.numTv = null;
  }
}
