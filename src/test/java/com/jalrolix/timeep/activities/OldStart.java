package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.widget.EditText;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The older side's start as a user meets it: the login screen, and the screen it opens next. */
final class OldStart {
    private OldStart() {
    }

    static Intent login(String user) {
        StubServer.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.pass)).setText("123456");
        activity.findViewById(R.id.login).performClick();
        Screens.settle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
