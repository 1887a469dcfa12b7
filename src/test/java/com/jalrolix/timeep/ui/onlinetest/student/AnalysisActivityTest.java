/*
 * Checks that AnalysisActivity, started directly as student01 with the ids of question q3021 in
 * test 3003 (jobCode OJ3003, userJobId 5005, paperLibId 1), lists the question's explanations,
 * which are found by their titles in the screen's text.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.Intent;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AnalysisActivityTest {

    /** A question's analysis: the class's video, a classmate's voice and the written analysis. */
    @Test
    public void listsTheQuestionsExplanations() {
        Screens.signIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalysisActivity.class)
                .putExtra("paperId", "q3021").putExtra("paperLibId", "1").putExtra("userJobId", "5005")
                .putExtra("classJobId", "3003").putExtra("jobCode", "OJ3003");
        AnalysisActivity activity = Robolectric.buildActivity(AnalysisActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // All three titles must appear in one reading of the screen. The message is the whole
        // text, so a failure prints what was actually shown.
        assertTrue(shown, shown.contains("成语讲解") && shown.contains("赵红的讲解") && shown.contains("文字解析"));
    }
}
