/*
 * Logs in through the real login screen against StubServer and checks where the app goes next and
 * what it keeps. The login helper types both credentials, clicks the button and calls
 * OldStart.settle() before it returns the screen. Each test then reads the next started intent,
 * the latest toast, or the user and class data held by MyApplication.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs before every test, so each login in this class reaches a started StubServer.
     */
    @Before
    public void server() {
        StubServer.start();
    }

    private LoginActivity login(String user, String password) {
        // setup() takes the activity through creation and resume, so its fields and button exist
        // before they are filled and clicked.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.pass)).setText(password);
        activity.findViewById(R.id.login).performClick();
        // Settles only after the click, so whatever the login starts has run before a test reads
        // its result.
        OldStart.settle();
        return activity;
    }

    @Test
    public void aTeacherWithTwoClassesIsAskedToChooseOne() {
        LoginActivity activity = login("teacher01", "123456");
        // Takes the next started intent off the shadow; it is null when nothing was started, which
        // the two refusal tests assert.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BjselectorActivity.class.getName(), next.getComponent().getClassName());
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals("王芳", app.getUser_2().getTrueName());
        // The teacher's two classes are both kept in the application, and the class chooser opens
        // rather than the main screen.
        assertEquals(2, app.getClassInfoList().size());
    }

    @Test
    public void aPupilWithOneClassGoesStraightToTheMainScreen() {
        LoginActivity activity = login("student02", "123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("三年级(1)班", ((MyApplication) RuntimeEnvironment.getApplication()).getClassInfo().getClassName());
    }

    @Test
    public void anEmptyPasswordIsRefused() {
        LoginActivity activity = login("teacher01", "");
        assertEquals("用户名、密码不能为空", ShadowToast.getTextOfLatestToast());
        // The empty password is refused with a toast, and no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordFails() {
        LoginActivity activity = login("teacher01", "654321");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRememberedPasswordIsFilledInNextTime() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText("student02");
        ((EditText) activity.findViewById(R.id.pass)).setText("123456");
        ((CheckBox) activity.findViewById(R.id.jzmm)).setChecked(true);

        // A second, fresh instance must find both fields already filled with what the first one
        // was given.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("student02", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.pass)).getText().toString());
    }

    /**
     * A newer version on the server is downloaded to the app's private files, where no other app
     * can replace it, and handed to the installer, on a device that refuses file URIs.
     */
    @Test
    public void aNewerVersionIsHandedToTheInstaller() throws Exception {
        // The lambda builds the login screen when OldStart asks for it; the returned install
        // intent is checked for the package MIME type and a content URI.
        Intent installer = OldStart.newerVersionToInstaller("2.0", () -> Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
    }
}
