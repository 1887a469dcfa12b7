// Stand-in for GSYVideoPlayer's GSYVideoManager: pauses, resumes and releases the players on screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GSYVideoManager {
    private static final List<WeakReference<StandardGSYVideoPlayer>> PLAYERS = new ArrayList<>();

    public static void register(StandardGSYVideoPlayer player) {
        PLAYERS.add(new WeakReference<>(player));
    }

    private static List<StandardGSYVideoPlayer> players() {
        List<StandardGSYVideoPlayer> list = new ArrayList<>();
        for (Iterator<WeakReference<StandardGSYVideoPlayer>> it = PLAYERS.iterator(); it.hasNext(); ) {
            StandardGSYVideoPlayer player = it.next().get();
            if (player == null) {
                it.remove();
            } else {
                list.add(player);
            }
        }
        return list;
    }

    /**
     * Every registered player that is still alive is paused, whichever screen holds it.
     * GSYVideoPlayer drives one shared media player, so its onPause affects only the current
     * playback.
     */
    public static void onPause() {
        for (StandardGSYVideoPlayer player : players()) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        for (StandardGSYVideoPlayer player : players()) {
            player.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : players()) {
            player.release();
        }
    }

    /** Leaves full screen if a player of this screen is in it; true when one was. */
    public static boolean backFromWindowFull(Context context) {
        boolean back = false;
        for (StandardGSYVideoPlayer player : players()) {
            if (player.getContext() == context && player.isIfCurrentIsFullscreen()) {
                player.exitFullscreen();
                back = true;
            }
        }
        return back;
    }
}
