package com.jalrolix.timeep.ui.onlinetest.teach;

import android.content.Intent;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CorrectContentActivityTest {

    /** The teacher's view of a paper: question counts by type and its knowledge points. */
    @Test
    public void showsThePapersMakeUp() {
        Screens.signIn("teacher01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectContentActivity.class).putExtra("jobId", "3003");
        CorrectContentActivity activity = Robolectric.buildActivity(CorrectContentActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("共2题，选择题2题") && shown.contains("成语,病句"));
    }
}
