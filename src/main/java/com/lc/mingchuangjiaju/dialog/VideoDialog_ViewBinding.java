/*
 * Wires a VideoDialog to its layout. It looks up the back image, the video player and the top bar,
 * and forwards taps on the back image to the dialog's OnClick. Only the back image gets a
 * listener, so unbind detaches just that one after clearing the three fields. A second unbind
 * throws.
 */
package com.lc.mingchuangjiaju.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoDialog_ViewBinding implements Unbinder {
  private VideoDialog target;

  private View backIvView;

  public VideoDialog_ViewBinding(VideoDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDialog_ViewBinding(final VideoDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'OnClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    VideoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.videoPlayer = null;
    target.topbar = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
