/*
 * Tablet-sized Robolectric tests of the self-learning screen's tabs. Each test taps a tab layout
 * and checks the action title or which label view is selected.
 */
package com.jalrolix.timeep.ui.ipadpackage.autolearn;

import android.app.Activity;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadLearnActivityTest {

    @Test
    public void theTabsOpenSelfLearningAndSelfTraining() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(PadLearnActivity.class).setup().get();
        // layout_sjjfk opens self training, so the title becomes "自主训练" and the tv_chapter tab is
        // selected.
        activity.findViewById(R.id.layout_sjjfk).performClick();
        Screens.settle();
        assertEquals("自主训练", ((TextView) activity.findViewById(R.id.tv_action_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_chapter).isSelected());
    }

    @Test
    public void theSelfLearningTabsSwitchOnATap() {
        Screens.signIn("student01");
        Activity activity = Robolectric.buildActivity(PadLearnActivity.class).setup().get();
        // layout_jxsck opens self learning with tv_learning selected first.
        activity.findViewById(R.id.layout_jxsck).performClick();
        Screens.settle();
        assertTrue(activity.findViewById(R.id.tv_learning).isSelected());
        activity.findViewById(R.id.ll_teacher_push).performClick();
        Screens.settle();
        // After ll_teacher_push is tapped, tv_teacher_push is selected and tv_learning no longer
        // is. This shows the selection moved rather than being added.
        assertTrue(activity.findViewById(R.id.tv_teacher_push).isSelected());
        assertFalse(activity.findViewById(R.id.tv_learning).isSelected());
    }
}
