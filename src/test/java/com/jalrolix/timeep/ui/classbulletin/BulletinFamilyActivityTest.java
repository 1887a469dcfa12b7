/*
 * Signs in a parent through Screens and checks the family side of class notices. One test checks
 * the list grouped by year; the other opens a single notice from a push. Both read the shown texts
 * after settle, and the second also checks the StubServer store.
 */
package com.jalrolix.timeep.ui.classbulletin;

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
public class BulletinFamilyActivityTest {

    @Test
    public void aParentSeesTheClassNoticesByYear() {
        Screens.signIn("parent01");
        Activity activity = Robolectric.buildActivity(BulletinFamilyActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // The index being at least zero proves the first title is shown at all. It must also come
        // before the second title, which checks the order of the list.
        assertTrue(shown, shown.indexOf("春游安排") >= 0 && shown.indexOf("春游安排") < shown.indexOf("家长会通知"));
        assertTrue(shown, shown.contains("2025 年"));
    }

    @Test
    public void aNoticeOpenedFromAPushIsShownAndMarkedRead() {
        Screens.signIn("parent01");
        Intent intent = new Intent().putExtra("classId", "101").putExtra("noticeId", "902").putExtra("notification", true);
        Activity activity = Robolectric.buildActivity(BulletinFamilyDetailActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("春游安排") && shown.contains("四月十日春游，请带好午餐。"));
        // Opening with notification set must clear this user's unread record for module type 0 and
        // task 902. An empty find means the record was removed.
        assertTrue(StubServer.store().find("unread", u -> "10003".equals(Store.text(u, "userId"))
                && "0".equals(Store.text(u, "moudleType")) && "902".equals(Store.text(u, "taskId"))).isEmpty());
    }
}
