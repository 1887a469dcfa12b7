// Stand-in for the native book-player engine's video player: no video plays, so none is fullscreen.
package com.elmelix.hypermedia.core;

public class VideoManager {
    private static boolean playingFullscreenVideo;

    public static boolean isPlayingFullscreenVideo() {
        return playingFullscreenVideo;
    }

    public static void stopVideo() {
        playingFullscreenVideo = false;
    }
}
