/*
 * Checks, signed in as a teacher, that the school culture screen first lists an activity with its
 * organiser and a student-works entry, and that clicking the writing tab replaces that list with a
 * class writing and its author.
 */
package com.jalrolix.timeep.ui.shcoolculture;

import android.app.Activity;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchoolCultureActivityTest {

    @Test
    public void showsTheActivitiesThenTheClassWritings() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(SchoolCultureActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("校园读书节征文") && shown.contains("主办单位: 第一实验学校") && shown.contains("学生作品"));
        // Clicking the writing tab must swap the content rather than add to it, so the last
        // assertion checks that the activity title is gone, not only that the writing appeared.
        activity.findViewById(R.id.ll_ac_writing).performClick();
        Screens.settle();
        shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("我的妈妈") && shown.contains("作者: 李明"));
        assertFalse(shown, shown.contains("校园读书节征文"));
    }
}
