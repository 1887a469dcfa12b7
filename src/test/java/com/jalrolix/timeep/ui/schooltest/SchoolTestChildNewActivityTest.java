package com.jalrolix.timeep.ui.schooltest;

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
@Config(qualifiers = "xlarge-land")
public class SchoolTestChildNewActivityTest {

    /** The pad's school tests: open ones first, the finished tab shows the corrected ones. */
    @Test
    public void theTabsListTheTestsByState() {
        Screens.signIn("student01");
        SchoolTestChildNewActivity activity = Robolectric.buildActivity(SchoolTestChildNewActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("校本测评") && shown.contains("期末模拟"));

        activity.findViewById(R.id.ll_finished).performClick();
        Screens.settle();
        shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("第二单元测试"));
        assertFalse(shown, shown.contains("期末模拟"));
    }
}
