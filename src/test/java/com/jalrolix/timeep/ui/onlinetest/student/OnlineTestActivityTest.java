/*
 * Checks the student's test list, OnlineTestActivity. Its tabs list the tests by state for
 * student01, and for student03 a checked revision opens its record screen. The helper
 * tapTheFirstFinishedTestsButton is public and static, so other tests can reach a finished test's
 * revision screen the same way: finished tab, first row, then its tv_correct_state control.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.onlinetest.student.correct.OnlineTestCorrectSubscribedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OnlineTestActivityTest {

    /**
     * The first tab shows the unanswered 第一单元测试 but not the finished 第二单元测试. Each tab is then
     * selected through its ll_* view, with a settle before reading.
     */
    @Test
    public void theTabsListTheStudentsTestsByState() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(OnlineTestActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("第一单元测试"));
        assertFalse(shown, shown.contains("第二单元测试"));

        activity.findViewById(R.id.ll_finished).performClick();
        Screens.settle();
        shown = Screens.texts(activity);
        // The finished tab shows 第二单元测试 with its 测评等级 label, and not 古诗词练习, which belongs to the
        // not-yet-corrected tab below.
        assertTrue(shown, shown.contains("第二单元测试") && shown.contains("测评等级"));
        assertFalse(shown, shown.contains("古诗词练习"));

        activity.findViewById(R.id.ll_no_correct).performClick();
        Screens.settle();
        assertTrue(Screens.texts(activity).contains("古诗词练习"));
    }

    /** A revision the teacher has checked (订正已批改) opens its record: the answer, the revised one and when. */
    @Test
    public void aCheckedRevisionShowsItsRecord() {
        Screens.signIn("student03");
        OnlineTestActivity activity = Robolectric.buildActivity(OnlineTestActivity.class).setup().get();
        Screens.settle();
        // The record screen is built from the intent the list started, so its extras are exactly
        // those the list row set.
        Intent next = tapTheFirstFinishedTestsButton(activity);
        assertEquals(OnlineTestCorrectSubscribedActivity.class.getName(), next.getComponent().getClassName());
        Activity record = Robolectric.buildActivity(OnlineTestCorrectSubscribedActivity.class, next).setup().get();
        Screens.settle();
        String shown = Screens.texts(record);
        // The record must show the question 看图写话 and its revision-time line, read from the store's
        // data.
        assertTrue(shown, shown.contains("看图写话") && shown.contains("订正时间：2026-12-04 09:00"));
    }

    /** The finished tab, then the button (订正...) of its first test tapped: the screen that starts. */
    public static Intent tapTheFirstFinishedTestsButton(FragmentActivity activity) {
        // Switches to the finished tab, then taps tv_correct_state in row 0 of every visible
        // fragment's list. It returns the next started intent recorded for the activity, or null
        // if none was started.
        activity.findViewById(R.id.ll_finished).performClick();
        Screens.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                RecyclerView rows = f.getView().findViewById(R.id.rv_view);
                Screens.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_correct_state));
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }
}
