/*
 * Sets the activity_prepare_lesson layout as this screen's content when it is created, and adds no
 * state or behavior of its own.
 */
package com.jalrolix.timeep.ui.preparelesson;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalrolix.timeep.R;

public class PrepareLessonActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_lesson);
    }
}
