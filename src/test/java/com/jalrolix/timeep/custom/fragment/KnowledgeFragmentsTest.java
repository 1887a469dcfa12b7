/*
 * Walks a three-level knowledge list on OnlineWorkFragmentrActivity. Tapping the last row of the
 * first and second lists opens the next level, and two clicks on backLyt go back. Walking forward
 * again must find 4 rows in the first list, 5 in the second and 2 in the third.
 */
package com.jalrolix.timeep.custom.fragment;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OnlineWorkFragmentrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeFragmentsTest {

    /** Going back to a level shows its rows once, and its last row still opens the next level. */
    @Test
    public void eachLevelShowsItsRowsOnceAfterGoingBack() {
        OnlineWorkFragmentrActivity screen = Robolectric.buildActivity(OnlineWorkFragmentrActivity.class).setup().get();
        tapLast(screen, R.id.knowledgeFirstList);
        tapLast(screen, R.id.knowledgeSecondList);
        ViewGroup crumbs = (ViewGroup) screen.findViewById(R.id.backLyt);
        // Each back click is followed by an idle, so the level change runs before the next click.
        crumbs.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        crumbs.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first and second lists are walked again after going back, so their row counts are
        // taken a second time.
        assertEquals(4, tapLast(screen, R.id.knowledgeFirstList));
        assertEquals(5, tapLast(screen, R.id.knowledgeSecondList));
        assertEquals(2, count(screen, R.id.knowledgeThirdList));
    }

    private static int count(OnlineWorkFragmentrActivity screen, int list) {
        return ((ListView) screen.findViewById(list)).getAdapter().getCount();
    }

    /** Taps the last row of the list shown and returns how many rows it had. */
    private static int tapLast(OnlineWorkFragmentrActivity screen, int id) {
        // Idles first, so a level opened by the previous tap has its list filled before it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(id);
        int rows = list.getAdapter().getCount();
        // The view is passed as null and the row id equals the position, rows - 1; an empty list
        // would give position -1.
        list.performItemClick(null, rows - 1, rows - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }
}
