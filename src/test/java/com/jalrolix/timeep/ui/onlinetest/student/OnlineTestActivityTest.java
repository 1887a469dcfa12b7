package com.jalrolix.timeep.ui.onlinetest.student;

import android.app.Activity;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OnlineTestActivityTest {

    @Test
    public void theTabsListTheStudentsTestsByState() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(OnlineTestActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("第一单元测试"));
        assertFalse(shown, shown.contains("第二单元测试"));

        activity.findViewById(R.id.ll_finished).performClick();
        Screens.settle();
        shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("第二单元测试") && shown.contains("测评等级"));
        assertFalse(shown, shown.contains("古诗词练习"));

        activity.findViewById(R.id.ll_no_correct).performClick();
        Screens.settle();
        assertTrue(Screens.texts(activity).contains("古诗词练习"));
    }
}
