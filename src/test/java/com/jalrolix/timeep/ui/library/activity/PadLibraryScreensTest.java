/*
 * A tablet test of the library search: the search icon on the main screen must keep the current
 * tab selected. Then the search screen, built from the started intent, runs the same query twice.
 */
package com.jalrolix.timeep.ui.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadLibraryScreensTest {

    @Test
    public void theSearchKeepsTheShownTabAndASecondSearchShowsOnlyItsResults() {
        Screens.signIn("student01");
        Activity main = Robolectric.buildActivity(PadLibraryMainActivity.class).setup().get();
        main.findViewById(R.id.serch_img).performClick();
        // layout_ytsg must still be selected after the search icon is tapped.
        assertTrue(main.findViewById(R.id.layout_ytsg).isSelected());

        Intent next = shadowOf(main).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(PadLibrarySearchActivity.class, next).setup().get();
        // The same word is searched twice. If the second search appended its results instead of
        // replacing them, the count below would be doubled.
        for (int i = 0; i < 2; i++) {
            ((EditText) search.findViewById(R.id.search_input)).setText("课件");
            search.findViewById(R.id.txt_search).performClick();
            Screens.settle();
        }
        RecyclerView results = search.findViewById(R.id.mRecyclerView_search);
        // The expected count is every resource in the store whose resName contains "课件".
        assertEquals(StubServer.store().find("resources", r -> Store.text(r, "resName").contains("课件")).size(),
                results.getAdapter().getItemCount());
    }
}
