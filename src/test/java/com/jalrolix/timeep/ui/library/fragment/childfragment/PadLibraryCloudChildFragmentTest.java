/*
 * Checks that a pull-down refresh on the tablet library stops its spinner, for the cloud library
 * and for my bookshelf. pullDownStopsTheSpinner sets the layout refreshing and calls its stored
 * refresh listener directly.
 */
package com.jalrolix.timeep.ui.library.fragment.childfragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.library.activity.PadLibraryMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadLibraryCloudChildFragmentTest {

    @Test
    public void aPullDownOnTheCloudLibraryStopsItsSpinner() throws Exception {
        Screens.signIn("student01");
        pullDownStopsTheSpinner(Robolectric.buildActivity(PadLibraryMainActivity.class).setup().get());
    }

    @Test
    public void aPullDownOnMyBookshelfStopsItsSpinner() throws Exception {
        Screens.signIn("student01");
        // menuType 0 opens the main screen on my bookshelf.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PadLibraryMainActivity.class)
                .putExtra("menuType", 0);
        pullDownStopsTheSpinner(Robolectric.buildActivity(PadLibraryMainActivity.class, intent).setup().get());
    }

    private static void pullDownStopsTheSpinner(Activity main) throws Exception {
        SwipeRefreshLayout srl = main.findViewById(R.id.srl_Layout);
        // a pull shows the spinner and then calls the layout's refresh listener
        srl.setRefreshing(true);
        // The listener sits in SwipeRefreshLayout's private field mListener, read by reflection.
        // getDeclaredField throws NoSuchFieldException if the field is named differently.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        Screens.settle();
        // The spinner is off once the refresh work has settled.
        assertFalse(srl.isRefreshing());
    }
}
