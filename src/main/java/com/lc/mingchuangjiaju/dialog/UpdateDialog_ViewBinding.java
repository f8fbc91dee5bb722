/*
 * Wires an UpdateDialog to its layout. It looks up the content and title TextViews and the sure
 * and cancel TextViews, storing each in the dialog's fields. Clicks on sure and cancel both go to
 * the dialog's single onClick, which receives the tapped view. Every lookup is required, so a
 * missing id throws an exception that names the field. unbind reverses the wiring once, and a
 * second call throws.
 */
package com.lc.mingchuangjiaju.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * Kept apart from target.sureTv so that unbind can still detach the listener after the dialog's
   * fields are cleared.
   */
  private View sureTvView;

  private View cancelTvView;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onClick'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.titleTv = null;
    target.sureTv = null;
    target.cancelTv = null;

    sureTvView.setOnClickListener(null);
    sureTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
