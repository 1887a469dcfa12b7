package com.jalrolix.timeep.ui.onlinetest.teach;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalrolix.timeep.ui.Screens;
import com.library.model.entity.CorrectStudentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentAnalyzeActivityTest {

    /** One student's corrected copy: right rate and each answer given. */
    @Test
    public void showsAStudentsAnswers() {
        Screens.signIn("teacher01");
        CorrectStudentBean student = new Gson().fromJson("{\"userId\":\"10002\",\"jobid\":\"3003\",\"truename\":\"李明\"}", CorrectStudentBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentAnalyzeActivity.class)
                .putExtra("student", student).putExtra("jobName", "第二单元测试");
        StudentAnalyzeActivity activity = Robolectric.buildActivity(StudentAnalyzeActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("正确率:50%") && shown.contains("学生答案:C"));
    }
}
