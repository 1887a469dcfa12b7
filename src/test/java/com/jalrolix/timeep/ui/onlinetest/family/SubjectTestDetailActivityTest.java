/*
 * Checks that SubjectTestDetailActivity decides, from the test it loads, whether to hand on to
 * answering. For testId 3001 it starts OnlineTestDetailActivity with the jobCode and userJobId
 * extras; for 3002 it starts nothing and only shows a toast. Both launches are made as student01,
 * with the extras set by hand.
 */
package com.jalrolix.timeep.ui.onlinetest.family;

import android.content.Intent;

import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.onlinetest.student.OnlineTestDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectTestDetailActivityTest {

    /** A test of the child's list opens for answering with its paper and the child's answer sheet. */
    @Test
    public void anOpenTestGoesOnToAnswering() {
        Screens.signIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectTestDetailActivity.class)
                .putExtra("testId", 3001).putExtra("title", "第一单元测试");
        SubjectTestDetailActivity activity = Robolectric.buildActivity(SubjectTestDetailActivity.class, intent).setup().get();
        Screens.settle();
        // Nothing is tapped here: the forward start happens during setup and settle, so the
        // started intent is already recorded.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineTestDetailActivity.class.getName(), next.getComponent().getClassName());
        // The answering screen must get jobCode OJ3001 and userJobId 5001, the ids of student01's
        // copy of this test.
        assertEquals("OJ3001", next.getStringExtra("jobCode"));
        assertEquals("5001", next.getStringExtra("userJobId"));
    }

    /** A test already handed in is not opened again. */
    @Test
    public void aSubmittedTestIsNotOpened() {
        Screens.signIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectTestDetailActivity.class)
                .putExtra("testId", 3002).putExtra("title", "古诗词练习");
        SubjectTestDetailActivity activity = Robolectric.buildActivity(SubjectTestDetailActivity.class, intent).setup().get();
        Screens.settle();
        // Null means no activity was started at all, so the toast text is the only sign the screen
        // gives.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("该测试不可作答", ShadowToast.getTextOfLatestToast());
    }
}
