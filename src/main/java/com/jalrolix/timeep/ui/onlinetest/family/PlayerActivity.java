/*
 * Reads a title and a video url from its intent, shows the title in the toolbar, and starts the
 * GSY player at once; the player's own back button finishes the screen.
 */
package com.jalrolix.timeep.ui.onlinetest.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays a question's explanation video (the url) under the given title.
 */
public class PlayerActivity extends BaseActivity {
    /**
     * Kept as a field so onPause and onDestroy act on the same player that onCreate set up.
     */
    private StandardGSYVideoPlayer videoView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_player);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        videoView = findViewById(R.id.video_view);
        videoView.setUp(getIntent().getStringExtra("url"), true, getIntent().getStringExtra("title"));
        videoView.getBackButton().setOnClickListener(v -> finish());
        // Playback starts as soon as the screen is created, with no tap needed.
        videoView.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground; this class does not resume it on
        // return.
        videoView.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player once the screen is destroyed.
        videoView.release();
    }
}
