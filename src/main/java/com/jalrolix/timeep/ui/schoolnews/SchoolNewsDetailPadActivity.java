package com.jalrolix.timeep.ui.schoolnews;

import android.content.Context;
import android.content.Intent;

import com.library.model.entity.NewsObj;

/**
 * The pad's school news detail; same content as the phone's.
 */
public class SchoolNewsDetailPadActivity extends SchoolNewsDetailActivity {

    public static void start(Context context, NewsObj obj) {
        context.startActivity(new Intent(context, SchoolNewsDetailPadActivity.class).putExtra("newsObj", obj));
    }
}
