/*
 * Checks that OverdueActivity, given an OnlineTestObj for test 3004 (userJobId 5007) as the "obj"
 * extra, shows the paper's name and its make-up line as student01. The object is built by Gson
 * from a JSON string with only the four fields this screen is given.
 */
package com.jalrolix.timeep.ui.onlinetest.student.overdue;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalrolix.timeep.api.model.entity.OnlineTestObj;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OverdueActivityTest {

    /** A test whose time is over: its paper is shown with the analysis, no answering. */
    @Test
    public void showsTheExpiredPaper() {
        Screens.signIn("student01");
        OnlineTestObj test = new Gson().fromJson("{\"id\":\"3004\",\"jobCode\":\"OJ3004\",\"paperName\":\"Unit 1 Test\",\"userJobId\":\"5007\"}",
                OnlineTestObj.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverdueActivity.class).putExtra("obj", test);
        OverdueActivity activity = Robolectric.buildActivity(OverdueActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // 共1题，选择题1题 reads as one question in all, and that one multiple-choice; the paper name
        // comes from the passed object.
        assertTrue(shown, shown.contains("Unit 1 Test") && shown.contains("共1题，选择题1题"));
    }
}
