/*
 * Opens one comment by its commentId extra as a parent, then checks what the detail screen shows
 * and that opening it removed the matching unread entry from the StubServer store.
 */
package com.jalrolix.timeep.ui.studentcomment;

import android.app.Activity;
import android.content.Intent;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    @Test
    public void showsTheCommentAndMarksItRead() {
        Screens.signIn("parent01");
        Activity activity = Robolectric.buildActivity(CommentDetailActivity.class,
                new Intent().putExtra("commentId", "1102")).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("作业情况") && shown.contains("作业书写工整。") && shown.contains("数学老师: 赵强"));
        // The unread row is matched on the child's user id with the comment id as task id, so an
        // empty result means the screen marked this comment read.
        assertTrue(StubServer.store().find("unread", u -> "10003".equals(Store.text(u, "userId"))
                && "1102".equals(Store.text(u, "taskId"))).isEmpty());
    }
}
