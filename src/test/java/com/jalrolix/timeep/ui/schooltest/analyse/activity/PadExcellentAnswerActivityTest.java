/*
 * Opens the pad version of the excellent-answer screen as a signed-in student for one paper, paper
 * library and class job, lets pending work finish, and checks which classmates' names appear in
 * the collected screen text.
 */
package com.jalrolix.timeep.ui.schooltest.analyse.activity;

import android.content.Intent;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The xlarge-land qualifiers make Robolectric resolve resources as for a large landscape screen,
 * matching the pad layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadExcellentAnswerActivityTest {

    /** The right answers classmates gave to a question the student got wrong; the student's own is not among them. */
    @Test
    public void showsTheClassmatesRightAnswers() {
        Screens.signIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PadExcellentAnswerActivity.class)
                .putExtra("paperId", "q3022").putExtra("paperLibId", "1").putExtra("classJobId", "3003");
        PadExcellentAnswerActivity activity = Robolectric.buildActivity(PadExcellentAnswerActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // Each assertion passes the whole shown text as its message, so a failure prints what was
        // on screen.
        assertTrue(shown, shown.contains("赵红"));
        assertFalse(shown, shown.contains("李明"));
    }
}
