/*
 * Checks the timetable screen for two roles. A teacher sees only the lessons she teaches, with the
 * period number and times. A student sees every lesson of the class.
 */
package com.jalrolix.timeep.ui.classschedule;

import android.app.Activity;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Test
    public void aTeacherSeesOnlyHerOwnLessons() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("第1节") && shown.contains("08:00-08:45") && shown.contains("语文 王芳"));
        // The other teacher's lesson must be absent, which is what tells the teacher's filtered
        // view apart from the full class table.
        assertFalse(shown, shown.contains("数学 赵强"));
    }

    @Test
    public void aStudentSeesTheWholeClassTimetable() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("数学 赵强") && shown.contains("英语"));
    }
}
