/*
 * Checks StudentAnalyzeHorizontalActivity, the per-question analysis of a corrected test, opened
 * as student01 with an OnlineTestObj that Gson builds from JSON and passes as an extra. One test
 * reads the question count in tv_sum before and after switching to wrong answers only. The other
 * swipes the pager and checks the position handed to the answer card.
 */
package com.jalrolix.timeep.ui.onlinetest.student.correct;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class StudentAnalyzeHorizontalActivityTest {

    /** Student01's analysis of 第二单元测试: test is its OnlineTestObj as JSON, grade the gradleStr extra (null reads as none given). */
    private static StudentAnalyzeHorizontalActivity open(String test, String grade) {
        // Every open call signs in first, so the account does not depend on an earlier test; the
        // jobName and jobType 1 extras are the same for both tests.
        Screens.signIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentAnalyzeHorizontalActivity.class)
                .putExtra("onlineTestObj", new Gson().fromJson(test, OnlineTestObj.class)).putExtra("jobName", "第二单元测试")
                .putExtra("jobType", 1).putExtra("gradleStr", grade);
        StudentAnalyzeHorizontalActivity activity = Robolectric.buildActivity(StudentAnalyzeHorizontalActivity.class, intent).setup().get();
        Screens.settle();
        return activity;
    }

    /** A corrected test's analysis: every question with the class's right rate; "错题" keeps the wrong one only. */
    @Test
    public void showsTheAnalysisAndFiltersTheWrongQuestions() {
        // A full object with paperName, paperType 1 and status 2, and the grade C.
        StudentAnalyzeHorizontalActivity activity = open("{\"id\":\"3003\",\"jobCode\":\"OJ3003\",\"paperName\":\"第二单元测试\","
                + "\"userJobId\":\"5005\",\"paperType\":\"1\",\"status\":\"2\"}", "C");
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("成语") && shown.contains("病句") && shown.contains("50%"));
        // Before filtering, tv_sum counts 2 questions: the 成语 and 病句 ones.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_sum)).getText().toString());

        // mTvSwitchTest switches to wrong answers only, so the count drops from 2 to 1.
        activity.findViewById(R.id.mTvSwitchTest).performClick();
        Screens.settle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_sum)).getText().toString());
    }

    /** Swiped to the second question, the counter opens the answer card at that question. */
    @Test
    public void theAnswerCardOpensAtTheSwipedQuestion() {
        // Only id, jobCode and userJobId, with no grade, are enough for the screen to load its
        // questions.
        StudentAnalyzeHorizontalActivity activity = open("{\"id\":\"3003\",\"jobCode\":\"OJ3003\",\"userJobId\":\"5005\"}", null);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.settle();
        // ll_count opens the answer card. The position extra must be 1, the swiped page; -1 would
        // mean the extra was missing.
        activity.findViewById(R.id.ll_count).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
    }
}
