package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import android.app.Activity;
import android.content.Intent;

import com.jalrolix.timeep.ui.shcoolculture.WritingDetailActivity;
import com.library.model.entity.MyWritingsObj;

/**
 * The pad's view of one writing; the screen is the same as the phone's.
 */
public class PadWritingDetailActivity extends WritingDetailActivity {

    public static void start(Activity activity, MyWritingsObj obj, int position) {
        Intent intent = new Intent(activity, PadWritingDetailActivity.class);
        intent.putExtra("obj", obj);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
