// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a title, back and full-screen button over an
// android.widget.VideoView that plays the URL it was set up with.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private boolean isTouchWiget = true;
    private boolean fullscreen;
    private ViewGroup parentBeforeFull;
    private int indexBeforeFull;
    private ViewGroup.LayoutParams paramsBeforeFull;
    private int position;

    private final GSYVideoViewBridge bridge = new GSYVideoViewBridge() {
        @Override
        public void start() {
            videoView.start();
        }

        @Override
        public void pause() {
            videoView.pause();
        }

        @Override
        public void stop() {
            videoView.stopPlayback();
        }

        @Override
        public boolean isPlaying() {
            return videoView.isPlaying();
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setPadding(120, 20, 20, 20);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setOnClickListener(v -> startWindowFullscreen(getContext(), false, true));
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        GSYVideoManager.register(this);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Nothing in this stub reads the flag, so touch gestures are not switched by it.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    /**
     * cacheWithPlay is ignored here, so nothing is cached while playing as GSYVideoPlayer would do
     * when it is true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    /**
     * cachePath and mapHeadData are dropped, so no cache folder or request headers reach the
     * VideoView.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return bridge;
    }

    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public boolean isInPlayingState() {
        return videoView.isPlaying();
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /** Moves the player over the whole window of the activity. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (fullscreen || !(context instanceof Activity) || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        parentBeforeFull = (ViewGroup) getParent();
        indexBeforeFull = parentBeforeFull.indexOfChild(this);
        paramsBeforeFull = getLayoutParams();
        parentBeforeFull.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = true;
        return this;
    }

    public void exitFullscreen() {
        if (!fullscreen) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        parentBeforeFull.addView(this, indexBeforeFull, paramsBeforeFull);
        fullscreen = false;
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onVideoResume() {
        if (position > 0) {
            videoView.seekTo(position);
            videoView.start();
            position = 0;
        }
    }

    public void release() {
        videoView.stopPlayback();
        position = 0;
    }
}
