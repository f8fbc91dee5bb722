/*
 * Connects FRT_finace's annotated view fields to views found by ID in the inflated layout and
 * clears them on unbind. Each of the three lookups is required, so a missing or mistyped view
 * fails at bind time.
 */
package com.lc.mingchuangjiaju.fragment.frt_home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FRT_finace_ViewBinding implements Unbinder {
  private FRT_finace target;

  /**
   * Fills pull, rv and magic from source. The description strings name the field in the error
   * raised when a view is missing or has the wrong type.
   */
  public FRT_finace_ViewBinding(FRT_finace target, View source) {
    this.target = target;

    target.pull = Utils.findRequiredViewAsType(source, R.id.pull, "field 'pull'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.magic = Utils.findRequiredViewAsType(source, R.id.magic, "field 'magic'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    FRT_finace target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull = null;
    target.rv = null;
    target.magic = null;
  }
}
