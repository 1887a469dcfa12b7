/*
 * Checks that a parent's contact list shows the class teachers with the head-teacher label. The
 * head teacher's name must come before the other teacher's, and a phone number must be shown.
 */
package com.jalrolix.timeep.ui.contact.family;

import android.app.Activity;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactStudentActivityTest {

    @Test
    public void aParentSeesTheClassTeachersHeadTeacherFirst() {
        Screens.signIn("parent01");
        Activity activity = Robolectric.buildActivity(ContactStudentActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("班主任"));
        assertTrue(shown, shown.indexOf("王芳") < shown.indexOf("赵强"));
        assertTrue(shown, shown.contains("13800000011"));
    }
}
