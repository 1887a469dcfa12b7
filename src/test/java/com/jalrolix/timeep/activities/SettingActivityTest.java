/*
 * Builds the settings screen and checks that its texts include the change-password and
 * about-system items. It then taps the password item and the logout button in turn, checking the
 * class each tap starts and that logging out also finishes the settings screen.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theSettingsOpenTheirScreensAndLogOut() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String shown = OldStart.texts(activity);
        // The whole shown text is the assertion message, so a failure prints what the screen did
        // show.
        assertTrue(shown, shown.contains("修改密码") && shown.contains("关于系统"));

        activity.findViewById(R.id.passwordItem).performClick();
        assertEquals("com.jalrolix.timeep.activities.SiMakePasswordActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Each getNextStartedActivity call takes one started Intent off the queue, so this one
        // sees the logout's Intent and not the password screen's.
        activity.findViewById(R.id.logoutBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
