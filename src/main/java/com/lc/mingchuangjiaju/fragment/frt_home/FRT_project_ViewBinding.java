/*
 * Binds the fragment's pull-to-refresh container and its list by resource ID; unbind clears both
 * fields once and throws on a second call.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FRT_project_ViewBinding implements Unbinder {
  private FRT_project target;

  public FRT_project_ViewBinding(FRT_project target, View source) {
    this.target = target;

    // Both lookups are required, so a layout lacking pull or rv throws during construction rather
    // than leaving a null field.
    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FRT_project target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.rv = null;
  }
}
