/*
 * On a tablet configuration, checks that a student's class schedule lists a lesson's number, time
 * span, and subject with its teacher.
 */
package com.jalrolix.timeep.ui.ipadpackage.classschedule;

import com.jalrolix.timeep.ui.Screens;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadScheduleActivityTest {

    @Test
    public void aStudentSeesTheLessonsOfTheClass() {
        Screens.signIn("student01");
        PadScheduleActivity activity = Robolectric.buildActivity(PadScheduleActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // Subject and teacher name appear together in one text, separated by a space.
        assertTrue(shown, shown.contains("第1节") && shown.contains("08:00-08:45") && shown.contains("数学 赵强"));
    }
}
