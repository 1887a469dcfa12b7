/*
 * Feeds an exception straight into the app's uncaught-exception handler on the sign-in screen. It
 * checks that the handler starts the crash screen, and that this screen shows the exception's
 * message and a stack trace.
 */
package com.jalrolix.timeep.test;

import android.content.Intent;

import com.jalrolix.timeep.activities.LoginActivity;
import com.jalrolix.timeep.activities.OldStart;
import com.jalrolix.timeep.utils.UncaughtExceptionHlr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestBugActivityTest {

    @Test
    public void aCrashIsShownWithItsStackTrace() {
        // The sign-in screen is built with the stub server running.
        StubServer.start();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The handler is called directly on the test thread, so nothing actually crashes.
        new UncaughtExceptionHlr(screen).uncaughtException(Thread.currentThread(),
                new IllegalStateException("班级信息为空"));
        Intent bug = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestBugActivity.class.getName(), bug.getComponent().getClassName());

        TestBugActivity activity = Robolectric.buildActivity(TestBugActivity.class, bug).setup().get();
        // The test treats this as the screen's shown text joined into one string.
        String shown = OldStart.texts(activity);
        // The test class name can appear only because the exception was created in this method, so
        // it proves the stack trace is shown and not just the message.
        assertTrue(shown, shown.contains("java.lang.IllegalStateException: 班级信息为空")
                && shown.contains("TestBugActivityTest"));
    }
}
