/*
 * Robolectric tests of the teacher's homework list and the homework detail screen, read through
 * Screens.texts after the stub server's data has loaded.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.app.Activity;
import android.content.Intent;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkNoticeTeachActivityTest {

    @Test
    public void aTeacherSeesHerHomeworkOfTheClass() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(HomeWorkNoticeTeachActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // The time range shows as month-day hour:minute, start then end.
        assertTrue(shown, shown.contains("背诵古诗") && shown.contains("作答时间:04-06 08:00-04-07 20:00"));
        // "口算练习" is notice 1002 in the detail test below, and it must not appear in teacher01's
        // list.
        assertFalse(shown, shown.contains("口算练习"));
    }

    @Test
    public void theDetailShowsTheHomework() {
        Screens.signIn("student01");
        // noticeId, classId and userType 3 are the extras the detail screen reads. Here it opens
        // for student01.
        Intent intent = new Intent().putExtra("noticeId", "1002").putExtra("classId", "101").putExtra("userType", 3);
        Activity activity = Robolectric.buildActivity(HomeWorkNoticeDetailActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("口算练习") && shown.contains("作答时间:04-08 08:00-04-09 20:00")
                && shown.contains("完成练习册第12页。"));
    }
}
