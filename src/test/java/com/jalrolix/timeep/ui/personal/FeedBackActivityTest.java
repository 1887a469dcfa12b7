/*
 * A Robolectric test that a signed-in student's feedback is sent and stored. It types into the
 * first EditText, taps the 提交 button found by AccountScreensTest's helpers, settles at most 20
 * times until the screen finishes, and then looks in the uploads table for a record with that
 * content and the current FastData user id.
 */
package com.jalrolix.timeep.ui.personal;

import android.widget.EditText;

import com.jalrolix.timeep.ui.Screens;
import com.library.common.FastData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void aComplaintIsSentAsTextAndStored() {
        Screens.signIn("student01");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        AccountScreensTest.all(activity.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0)
                .setText("作业太多了");
        AccountScreensTest.button(activity, "提交").performClick();
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Screens.settle();
        }
        assertTrue(activity.isFinishing());
        // The record must match both the content and the signed-in user's id, so feedback stored
        // under another user would not count.
        assertFalse(StubServer.store().find("uploads", r -> "作业太多了".equals(Store.text(r, "content"))
                && FastData.getUserId().equals(Store.text(r, "userId"))).isEmpty());
    }
}
