// Stand-in for GSYVideoPlayer's GSYVideoViewBridge: the player's media control.
package com.shuyu.gsyvideoplayer.video;

public interface GSYVideoViewBridge {
    void start();

    void pause();

    void stop();

    boolean isPlaying();
}
