/*
 * Tablet tests of the class circle: one reads the listed posts and comments, and one writes a post
 * through the publish screen and finds it in the stub server's talks table and in a reloaded list.
 * open signs in the given user and builds and settles the screen.
 */
package com.jalrolix.timeep.ui.ipadpackage.interactivecommunication;

import com.jalrolix.timeep.ui.Screens;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import timeep.weibo.PhonePublishWeiBoActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadInteractiveCommunicationActivityTest {

    private PadInteractiveCommunicationActivity open(String user) {
        Screens.signIn(user);
        PadInteractiveCommunicationActivity activity = Robolectric.buildActivity(PadInteractiveCommunicationActivity.class).setup().get();
        Screens.settle();
        return activity;
    }

    @Test
    public void theClassCircleShowsThePostsNewestFirst() {
        String shown = Screens.texts(open("student01"));
        // Newest first means "今天学会了《春晓》" is listed above "明天春游".
        assertTrue(shown, shown.contains("互动交流") && shown.indexOf("今天学会了《春晓》") < shown.indexOf("明天春游"));
        // A comment shows as the commenter's name, a full-width colon, then the text.
        assertTrue(shown, shown.contains("王芳") && shown.contains("李明：收到！"));
    }

    @Test
    public void aPostWrittenHereIsStoredAndListed() {
        PadInteractiveCommunicationActivity activity = open("student02");
        // iv_shaixuan starts the publish activity, which is then built from the recorded intent.
        activity.findViewById(R.id.iv_shaixuan).performClick();
        ActivityController<PhonePublishWeiBoActivity> publish = Robolectric.buildActivity(PhonePublishWeiBoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        ((EditText) publish.get().findViewById(R.id.et_content)).setText("明天见");
        publish.get().findViewById(R.id.btn_publish).performClick();
        Screens.settle();
        assertTrue(publish.get().isFinishing());
        // A fresh activity is built so the list is loaded again after the post.
        activity = Robolectric.buildActivity(PadInteractiveCommunicationActivity.class).setup().get();
        Screens.settle();
        JsonObject stored = null;
        // The loop keeps the last row whose content is "明天见".
        for (JsonObject t : StubServer.store().table("talks")) {
            if ("明天见".equals(Store.text(t, "content"))) {
                stored = t;
            }
        }
        // The stored post must belong to student02, user "10004".
        assertEquals("10004", Store.text(stored, "userId"));
        assertTrue(Screens.texts(activity).contains("明天见"));
        // Removes the row this test added from the talks table.
        StubServer.store().delete("talks", t -> "明天见".equals(Store.text(t, "content")));
    }
}
