// Stand-in for the GSYVideoPlayer library's OrientationUtils: ties a player to its activity for
// screen-orientation handling; as the library does, it listens to the orientation sensor from its
// construction until releaseListener().
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private final StandardGSYVideoPlayer mVideoPlayer;
    private final OrientationEventListener mOrientationEventListener;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };
        mOrientationEventListener.enable();
    }

    public void releaseListener() {
        mOrientationEventListener.disable();
    }
}
