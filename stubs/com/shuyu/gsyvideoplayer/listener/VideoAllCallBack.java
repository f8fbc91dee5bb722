// Stand-in for the GSYVideoPlayer library's VideoAllCallBack: told when a player starts preparing
// its video.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onStartPrepared(String url, Object... objects);
}
