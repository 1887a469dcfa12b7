/*
 * Checks on a pad configuration that the school news screen, for teacher01, shows its title, a
 * news headline and that item's body text.
 */
package com.jalrolix.timeep.ui.schoolnews;

import android.app.Activity;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * The xlarge-land qualifiers make Robolectric pick the extra-large landscape resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class IpadSchoolNewsActivityTest {

    @Test
    public void thePadShowsTheNewsWithTheirText() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(IpadSchoolNewsActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("校园新闻") && shown.contains("读书节开幕") && shown.contains("读书节为期一个月。"));
    }
}
