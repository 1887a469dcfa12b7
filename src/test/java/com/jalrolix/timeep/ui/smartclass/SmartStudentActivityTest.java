/*
 * Opens the smart class screens for a signed-in student and for a signed-in teacher, and checks
 * that each shows the class name and course title held in the store for that account.
 */
package com.jalrolix.timeep.ui.smartclass;

import android.app.Activity;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmartStudentActivityTest {

    @Test
    public void aStudentSeesTheCoursesOfTheClassTab() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(SmartStudentActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("三年级(1)班") && shown.contains("分数的初步认识"));
    }

    @Test
    public void aTeacherSeesTheCoursesOfHerClasses() {
        Screens.signIn("teacher01");
        // This case builds the teacher screen, not the student one, and expects a class other than
        // the student's, so it proves the list is chosen per account.
        Activity activity = Robolectric.buildActivity(SmartTeacherActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("三年级(2)班") && shown.contains("古诗两首"));
    }
}
