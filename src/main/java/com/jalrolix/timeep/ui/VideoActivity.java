package com.jalrolix.timeep.ui;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.timeep.ui.onlinetest.family.PlayerActivity;

/**
 * Plays a video file by its url (the explanation video of a question).
 */
public class VideoActivity extends PlayerActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
