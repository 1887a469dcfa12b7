/*
 * Robolectric tests of the screen that shows one student's corrected copy to a teacher. open()
 * signs in as a teacher, passes a student bean parsed from JSON and the job name as extras, sets
 * the activity up and settles it. One test checks the visible right rate and answer, and the other
 * checks the HTML last loaded into the question and analysis WebViews.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.library.model.entity.CorrectStudentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentAnalyzeActivityTest {

    private StudentAnalyzeActivity open() {
        Screens.signIn("teacher01");
        // Only userId, jobid and truename are set on the bean; together they are enough to fetch
        // this student's copy of job 3003.
        CorrectStudentBean student = new Gson().fromJson("{\"userId\":\"10002\",\"jobid\":\"3003\",\"truename\":\"李明\"}", CorrectStudentBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentAnalyzeActivity.class)
                .putExtra("student", student).putExtra("jobName", "第二单元测试");
        StudentAnalyzeActivity activity = Robolectric.buildActivity(StudentAnalyzeActivity.class, intent).setup().get();
        Screens.settle();
        return activity;
    }

    /** One student's corrected copy: right rate and each answer given. */
    @Test
    public void showsAStudentsAnswers() {
        String shown = Screens.texts(open());
        // With one student answer on the page, 50% means half of that copy's questions were judged
        // right in the stub data.
        assertTrue(shown, shown.contains("正确率:50%") && shown.contains("学生答案:C"));
    }

    /** The question and analysis pages run their formula script, so it comes over https. */
    @Test
    public void theFormulaScriptComesOverHttps() {
        StudentAnalyzeActivity activity = open();
        for (int id : new int[] {R.id.web_content, R.id.wb_analyze}) {
            // The shadow keeps the arguments of the last loadDataWithBaseURL call, and .data is
            // the HTML string that was handed to the WebView.
            String page = shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
            // The page must hold at least one https script tag and no plain http one.
            assertTrue(page, page.contains("<script src=\"https://") && !page.contains("<script src=\"http://"));
        }
    }
}
