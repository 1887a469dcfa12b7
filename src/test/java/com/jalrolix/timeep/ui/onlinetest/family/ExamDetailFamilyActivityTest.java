/*
 * Checks the parent's view of a child's corrected test. ExamDetailFamilyActivity is started
 * directly as parent01, with the title, examId 3003, state 2 and jobType 1 as extras. Its shown
 * text is read before and after the wrong-only menu item is chosen.
 */
package com.jalrolix.timeep.ui.onlinetest.family;

import android.content.Intent;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ExamDetailFamilyActivityTest {

    /** A parent sees the child's corrected test; "只看错题" keeps the question the child got wrong. */
    @Test
    public void theParentSeesTheChildsAnswers() {
        Screens.signIn("parent01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDetailFamilyActivity.class)
                .putExtra("testTitle", "第二单元测试").putExtra("examId", "3003").putExtra("state", 2).putExtra("jobType", 1);
        ExamDetailFamilyActivity activity = Robolectric.buildActivity(ExamDetailFamilyActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // A 50% right rate with two answers shown, A and C, means one of the two was wrong; the
        // filter below shows that C is that one.
        assertTrue(shown, shown.contains("正确率：50%") && shown.contains("孩子答案：A") && shown.contains("孩子答案：C"));

        // clickMenuItem fires the options item as if it were picked from the menu. Afterwards only
        // the answer C should remain in the shown text.
        shadowOf(activity).clickMenuItem(R.id.action_only_wrong);
        Screens.settle();
        shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("孩子答案：C"));
        assertFalse(shown, shown.contains("孩子答案：A"));
    }
}
