/*
 * Wires FRT_chose_work's three @BindView fields to their views in the inflated layout and clears
 * them on unbind. findRequiredViewAsType throws when an id is missing or has the wrong type, and
 * names the field in the message.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_chose_work_ViewBinding implements Unbinder {
  private FRT_chose_work target;

  public FRT_chose_work_ViewBinding(FRT_chose_work target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
  }

  @Override
  public void unbind() {
    FRT_chose_work target = this.target;
    // A second unbind throws instead of passing silently, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.searchEd = null;
  }
}
