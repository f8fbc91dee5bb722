/*
 * Shows a video player in a dialog for one path and starts playback as soon as the dialog is
 * built. The constructor sets the layout, binds the views, then sets up the top bar and then the
 * player; both steps use the bound fields, and the player step also needs the activity. The back
 * image and the top bar's left button each close the dialog, drop the player callbacks and report
 * onCancel. The top bar's right text button reports onDownLoad. A listener must be set through
 * setOnExitLisner before those controls are tapped, because the handlers call it directly.
 */
package com.lc.mingchuangjiaju.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.mingchuangjiaju.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoDialog extends QMUIDialog {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.video)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    private Activity activity;
    private OnExitLisner onExitLisner;
    public VideoDialog(Activity activity, Context context, String videoPath) {
        super(context);
        setContentView(R.layout.dialog_video);
        ButterKnife.bind(this);
        this.activity=activity;
        iniTopBar();
        ini(videoPath);
    }
    private void iniTopBar() {
        topbar.setTitle("视频详情");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> {
            dismiss();
            videoPlayer.setVideoAllCallBack(null);
            onExitLisner.onCancel();
        });
        topbar.setBackgroundColor(getContext().getResources().getColor(R.color.appColor));
        topbar.addRightTextButton("下载", R.id.ring_tv);
        // The right button is looked up again by the id it was just given, so that its colour and
        // click handler can be set.
        TextView right_tv = topbar.findViewById(R.id.ring_tv);
        right_tv.setTextColor(Color.WHITE);
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitLisner.onDownLoad();
            }
        });
    }
    private void ini(String videoPath ) {
        videoPlayer.setUp(videoPath, true, "");
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        OrientationUtils orientationUtils = new OrientationUtils(activity, videoPlayer);
        // A dialog holds one dismiss listener, so setting another one later would replace this
        // release of the orientation listener.
        setOnDismissListener(dialog -> orientationUtils.releaseListener());
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.startPlayLogic();
    }

    @OnClick(R.id.back_iv)
    void OnClick(View view) {
        dismiss();
        videoPlayer.setVideoAllCallBack(null);
        onExitLisner.onCancel();
    }

    public void setOnExitLisner(OnExitLisner onExitLisner) {
        this.onExitLisner = onExitLisner;
    }


    public interface OnExitLisner{
        void onSure();
        void onCancel();
        void onDownLoad();
    }
}
