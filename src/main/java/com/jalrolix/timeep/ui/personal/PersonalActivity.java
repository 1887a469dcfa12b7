/*
 * Hosts PersonalFragment in a full-screen container built in code; start is how other screens open
 * it.
 */
package com.jalrolix.timeep.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.library.base.BaseActivity;

/**
 * The pad's personal centre: the personal page (PersonalFragment) as a screen of its own.
 */
public class PersonalActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id, and generateViewId gives one that does
        // not clash with the resource ids.
        container.setId(View.generateViewId());
        setContentView(container);
        // Adds the fragment only on a fresh start, not when the activity is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), PersonalFragment.newInstance())
                    .commit();
        }
    }
}
