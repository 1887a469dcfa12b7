/*
 * A Robolectric test that recreates the publish screen, as a rotation would, after the
 * knowledge-point tab was chosen and one question was added to the static selection list. It
 * checks that the tab's selected state and fragment visibility come back, and that the selection
 * still holds one question. The shared list is emptied before the test and in finally.
 */
package com.jalrolix.timeep.ui.publishtest;

import com.google.gson.Gson;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublishTestActivityTest {

    /** Turned on the knowledge-point tab: that tab alone is shown again, and the chosen questions stay chosen. */
    @Test
    public void aTurnedScreenKeepsItsTabAndTheChosenQuestions() {
        Screens.signIn("teacher01");
        // The selection list is reached statically and outlives activity instances. It is emptied
        // first so leftovers from other tests cannot change the size checked below.
        PublishTestActivity.getSelectList().clear();
        ActivityController<PublishTestActivity> screen = Robolectric.buildActivity(PublishTestActivity.class).setup();
        Screens.settle();
        screen.get().findViewById(R.id.ll_point).performClick();
        Screens.settle();
        PublishTestActivity.getSelectList().add(new Gson().fromJson("{\"paperId\":\"801\",\"paperLibId\":\"901\",\"paperType\":1}", TopicObj.class));
        try {
            // recreate destroys the activity and builds a new one, so the tab must come back from
            // saved state, while the question list is expected to be untouched.
            screen.recreate();
            Screens.settle();
            PublishTestActivity turned = screen.get();
            assertTrue(turned.findViewById(R.id.ll_point).isSelected());
            // The fragments tagged "0" and "1" are the two tabs; only "1", the knowledge-point
            // tab, may be visible.
            assertTrue(turned.getSupportFragmentManager().findFragmentByTag("0").isHidden());
            assertTrue(turned.getSupportFragmentManager().findFragmentByTag("1").isVisible());
            assertEquals(1, PublishTestActivity.getSelectList().size());
        } finally {
            // Runs even when an assertion fails, so no question is left in the static list for
            // later tests.
            PublishTestActivity.getSelectList().clear();
        }
    }
}
