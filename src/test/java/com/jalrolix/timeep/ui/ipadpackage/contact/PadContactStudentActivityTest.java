/*
 * On a tablet configuration, checks that the student's contact screen lists the class teachers
 * with a phone number.
 */
package com.jalrolix.timeep.ui.ipadpackage.contact;

import com.jalrolix.timeep.ui.Screens;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadContactStudentActivityTest {

    @Test
    public void aStudentSeesTheTeachersOfTheClassWithTheirNumbers() {
        Screens.signIn("student01");
        PadContactStudentActivity activity = Robolectric.buildActivity(PadContactStudentActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // The text dump must contain one teacher's name and number plus a second teacher's name.
        assertTrue(shown, shown.contains("王芳") && shown.contains("13800000001") && shown.contains("赵强"));
    }
}
