package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.app.Activity;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentCommentActivityTest {

    @Test
    public void aTeacherSeesHerStudentsWithTheirCommentCounts() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(StudentCommentActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("李明") && shown.contains("评语:  2条") && shown.contains("张华"));
    }
}
