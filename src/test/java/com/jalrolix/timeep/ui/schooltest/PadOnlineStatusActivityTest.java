/*
 * Robolectric tests, on an extra-large landscape configuration, of the pad screen that shows one
 * student's online test result. The open helper launches test 3003 in state 2 for class 101. Each
 * test signs in as a student whose stored answers decide what appears: the grade and state text,
 * the wrong-question view, or a picture answer that opens full size. One test edits a stored
 * answer and puts it back in finally.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.ipadpackage.interactivecommunication.PadBigPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadOnlineStatusActivityTest {

    /** A corrected test on the pad: state, grade and the questions; not yet corrected ones show no grade. */
    @Test
    public void showsTheCorrectedResult() {
        Screens.signIn("student01");
        PadOnlineStatusActivity activity = open();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("已批改") && shown.contains("等级：D"));

        // Test 3002 in state 1 is expected to show 待批改 and no grade label at all.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PadOnlineStatusActivity.class)
                .putExtra("testTitle", "古诗词练习").putExtra("testId", "3002").putExtra("state", 1).putExtra("jobType", 1).putExtra("classId", "101");
        activity = Robolectric.buildActivity(PadOnlineStatusActivity.class, intent).setup().get();
        Screens.settle();
        shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("待批改"));
        assertFalse(shown, shown.contains("等级"));
    }

    /** 错题 shows the wrong questions only: none when all were right, and no next button on a single one. */
    @Test
    public void theWrongQuestionsOnly() {
        // student02 has no wrong answers, so after choosing 错题 the view shows 全部 but no question
        // with 查看解析.
        Screens.signIn("student02");
        PadOnlineStatusActivity activity = open();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("查看解析"));
        activity.findViewById(R.id.tv_checkout_wrong_note).performClick();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("全部"));
        assertFalse(shown, shown.contains("查看解析"));

        Screens.signIn("student01");
        activity = open();
        activity.findViewById(R.id.tv_checkout_wrong_note).performClick();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("查看解析"));
        // student01 has a single wrong question, so the next button is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tvNext).getVisibility());
    }

    /** An answer given as a picture, corrected without notes: the picture of the answer opens full size. */
    @Test
    public void aPictureAnswerWithoutNotesOpens() {
        Screens.signIn("student01");
        JsonObject answer = StubServer.store().first("userJobs", "userJobId", "5005").getAsJsonArray("answers").get(0).getAsJsonObject();
        // The picture URL is built from the stub server's own address. Both textAnswer and
        // imgAnswer get it so the answer counts as a picture.
        String picture = StubServer.start().url() + "upload/answer/5005-1.png";
        answer.addProperty("textAnswer", picture);
        answer.addProperty("imgAnswer", picture);
        try {
            PadOnlineStatusActivity activity = open();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof PadTestDetailFragment && f.getArguments().getInt("currentPosition") == 0) {
                    f.getView().findViewById(R.id.iv_pizhu_img).performClick();
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PadBigPictureActivity.class.getName(), next.getComponent().getClassName());
            // The full-size screen must receive the same URL as its "url" extra.
            assertEquals(picture, next.getStringExtra("url"));
        } finally {
            // Puts back "A" and an empty picture even when an assertion fails, so later tests see
            // the stored answer unchanged.
            answer.addProperty("textAnswer", "A");
            answer.addProperty("imgAnswer", "");
        }
    }

    private static PadOnlineStatusActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PadOnlineStatusActivity.class)
                .putExtra("testTitle", "第二单元测试").putExtra("testId", "3003").putExtra("state", 2).putExtra("jobType", 1).putExtra("classId", "101");
        PadOnlineStatusActivity activity = Robolectric.buildActivity(PadOnlineStatusActivity.class, intent).setup().get();
        Screens.settle();
        return activity;
    }
}
