/*
 * Checks, on a landscape pad configuration, that student01 opening the course detail screen for
 * course job UCJ001 sees the course, its two poems and an unstudied state, and that tapping a
 * period row starts the pad study screen. The screen is reached the way the app reaches it: its
 * static start is called on a bare host activity, and the Intent that records is fed back into
 * Robolectric to build the screen.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import com.jalrolix.timeep.ui.Screens;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class MFCDetailActivityTest {

    @Test
    public void aCourseListsItsPeriodsAndOpensOneForStudy() {
        Screens.signIn("student01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MFCDetailActivity.start(host, "UCJ001", "FC001");
        MFCDetailActivity activity = Robolectric.buildActivity(MFCDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("古诗两首") && shown.contains("《春晓》") && shown.contains("《静夜思》") && shown.contains("暂未学习"));

        RecyclerView periods = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Adapter position 1 is the row tapped, and the Intent the detail screen then starts must
        // name PadCurriculumLearnActivity.
        Screens.tap(periods.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PadCurriculumLearnActivity.class.getName(), next.getComponent().getClassName());
    }
}
