/*
 * A Robolectric test of the chapter tree, run as teacher01. It launches the screen for book 1
 * through ChapterDetailActivity.start and expands the first unit. It then clicks a lesson,
 * capturing the ChapterEvent it posts on EventBus. Last, it checks that the next button opens the
 * question screen for that lesson.
 */
package com.jalrolix.timeep.ui.publishtest;

import com.jalrolix.timeep.ui.Screens;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.PointNodeObj;
import com.jalrolix.timeep.ui.publishtest.event.ChapterEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterDetailActivityTest {
    private PointNodeObj picked;

    @Subscribe
    public void onChapter(ChapterEvent event) {
        picked = event.getObj();
    }

    @Test
    public void aUnitOpensToItsLessonsAndALessonIsTaken() {
        Screens.signIn("teacher01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the plain host activity. The screen under test is built
        // from that intent, so it gets the extras start put there.
        ChapterDetailActivity.start(host, "1", "人教版三年级语文上册", "1");
        ChapterDetailActivity activity = Robolectric.buildActivity(ChapterDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.settle();
        RecyclerView tree = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, tree.getAdapter().getItemCount());

        tree.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        // Expanding the first unit grows the tree from 2 rows to 4, so two lessons were added.
        assertEquals(4, tree.getAdapter().getItemCount());
        assertTrue(Screens.texts(activity).contains("2 花的学校"));

        EventBus.getDefault().register(this);
        // Measures and lays out the tree after the expansion so the new rows get view holders.
        // Without this, findViewHolderForAdapterPosition(2) can return null.
        tree.measure(0, 0);
        tree.layout(0, 0, 720, 1280);
        tree.findViewHolderForAdapterPosition(2).itemView.performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("112", picked.getId());

        // The next button passes the picked id on as an int extra: the string "112" arrives as 112
        // under "leafId".
        activity.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(112, next.getIntExtra("leafId", 0));
    }
}
