/*
 * Tests BjselectorActivity, reached through an OldStart login as teacher01. The screen greets the
 * user and lists both of the teacher's classes, and tapping the second row starts MainHostActivity
 * and stores that class in MyApplication. The second test lets OldStart offer version 3.0 and
 * checks that the installer intent carries an APK type and a content URI.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BjselectorActivityTest {

    @Test
    public void theChosenClassOpensTheMainScreen() {
        BjselectorActivity activity = Robolectric.buildActivity(BjselectorActivity.class, OldStart.login("teacher01"))
                .setup().get();
        OldStart.settle();
        String shown = OldStart.texts(activity);
        assertTrue(shown, shown.contains("王芳 欢迎您,请选择班级!") && shown.contains("三年级(1)班")
                && shown.contains("三年级(2)班"));

        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Position 1 with id 1 is the second class, 三年级(2)班, which MyApplication must hold
        // afterwards.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainHostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("三年级(2)班", ((MyApplication) RuntimeEnvironment.getApplication()).getClassInfo().getClassName());
    }

    /**
     * A newer version on the server is downloaded to the app's private files, where no other app
     * can replace it, and handed to the installer, on a device that refuses file URIs.
     */
    @Test
    public void aNewerVersionIsHandedToTheInstaller() throws Exception {
        Intent intent = OldStart.login("teacher01");
        // The screen is passed as a supplier, letting OldStart decide when to build it; the intent
        // it returns is the one sent to the installer.
        Intent installer = OldStart.newerVersionToInstaller("3.0", () -> Robolectric.buildActivity(BjselectorActivity.class, intent).setup().get());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
    }
}
