/*
 * A Robolectric test of the textbook picker, run as teacher01. It first checks that only the
 * textbooks of the teacher's subject are listed and no maths book appears. It then clicks one row
 * and captures the BookEvent that the click posts through EventBus. Finally it expects that book's
 * title and a finishing screen.
 */
package com.jalrolix.timeep.ui.publishtest;

import com.jalrolix.timeep.ui.Screens;

import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.BookBean;
import com.jalrolix.timeep.ui.publishtest.event.BookEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    /**
     * Set by onBook only while this test is registered on the default bus; it stays null if no
     * BookEvent is posted during the click.
     */
    private BookBean picked;

    @Subscribe
    public void onBook(BookEvent event) {
        picked = event.getmBook();
    }

    @Test
    public void aTeacherPicksOneOfTheTextbooksOfHerSubject() {
        Screens.signIn("teacher01");
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("人教版三年级语文上册") && shown.contains("语文A版三年级上册"));
        assertFalse(shown, shown.contains("数学"));

        // The test is registered only around the click, so events posted while the activity was
        // set up are not captured. onBook uses the default posting thread mode, so picked is
        // already set when the assertion runs.
        EventBus.getDefault().register(this);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Position 1 is the second row; the click goes to its tv_content view rather than to the
        // whole row.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("语文A版三年级上册", picked.getTitle());
        // Picking a book must also close the picker.
        assertTrue(activity.isFinishing());
    }
}
