/*
 * Checks NoCorrectActivity for a submitted test still waiting for correction, and that
 * OnlineTestDetailActivity refuses a copy already handed in. The first test clicks the
 * add-to-wrong-book control twice on the same page. The two toasts tell the clicks apart, and the
 * stub server's store is then read to count the saved records.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NoCorrectActivityTest {

    /** A submitted test waiting for the teacher: the answers shown, and a question put into the wrong-answer book once. */
    @Test
    public void aQuestionGoesIntoTheWrongAnswerBookOnce() {
        Screens.signIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoCorrectActivity.class)
                .putExtra("jobCode", "OJ3002").putExtra("id", "3002").putExtra("title", "古诗词练习").putExtra("isOpenAnswer", "1");
        NoCorrectActivity activity = Robolectric.buildActivity(NoCorrectActivity.class, intent).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("古诗词练习"));
        // Finds the page for position 0 by its currentPosition argument rather than by list order,
        // since the fragment manager can hold several pages. get() throws if no page matches.
        Fragment first = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NoCorrectFragment && f.getArguments().getInt("currentPosition") == 0).findFirst().get();

        // The first click adds the question, and the toast 已加入错题本 confirms it.
        first.getView().findViewById(R.id.tv_add_wrong).performClick();
        Screens.settle();
        assertEquals("已加入错题本", ShadowToast.getTextOfLatestToast());
        // The same click again must be refused with 该题已在错题本中 instead of adding a second record.
        first.getView().findViewById(R.id.tv_add_wrong).performClick();
        Screens.settle();
        assertEquals("该题已在错题本中", ShadowToast.getTextOfLatestToast());
        // Counts the wrongBook records for user 10002 and question q3011 in the store itself. This
        // checks what was saved, not only what the toasts said: exactly one record after two
        // clicks.
        assertEquals(1, StubServer.store().find("wrongBook", w -> "10002".equals(Store.text(w, "userId"))
                && "q3011".equals(Store.text(w, "questionId"))).size());
    }

    /** An already submitted copy cannot be opened for answering again: the server's reason is shown. */
    @Test
    public void aSubmittedTestIsNotOpenedAgain() {
        Screens.signIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTestDetailActivity.class)
                .putExtra("jobCode", "OJ3002").putExtra("realClassId", "101").putExtra("jobName", "古诗词练习").putExtra("userJobId", "5003");
        OnlineTestDetailActivity activity = Robolectric.buildActivity(OnlineTestDetailActivity.class, intent).setup().get();
        Screens.settle();
        // The refusal 该测试已提交 is read from the screen's text, not from a toast, for userJobId 5003
        // of OJ3002.
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("该测试已提交"));
    }
}
