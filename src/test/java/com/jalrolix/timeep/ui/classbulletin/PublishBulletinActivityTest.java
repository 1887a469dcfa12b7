/*
 * Checks publishing a class notice for class 102 from PublishBulletinActivity. A filled form is
 * stored once, and the screen closes with a toast. An empty title is refused with a toast as soon
 * as submit is clicked.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublishBulletinActivityTest {

    @Test
    public void aPublishedNoticeIsStoredForTheClass() throws Exception {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(PublishBulletinActivity.class,
                new Intent().putExtra("classId", 102)).setup().get();
        ((EditText) activity.findViewById(R.id.et_bulletin_title)).setText("秋游通知");
        ((EditText) activity.findViewById(R.id.et_bulletin_content)).setText("十月一日秋游。");
        // Submitting sends the form to the server, and settle waits for its answer before the
        // store is checked.
        activity.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        // The store holds the title URL-encoded as UTF-8, so the expected value is encoded the
        // same way before comparing.
        String title = URLEncoder.encode("秋游通知", "UTF-8");
        // Exactly one match for this class and title shows that the notice was stored and not
        // stored twice.
        assertEquals(1, StubServer.store().find("notices", n -> "102".equals(Store.text(n, "classId"))
                && title.equals(Store.text(n, "noticeTitle"))).size());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyTitleIsRefused() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(PublishBulletinActivity.class,
                new Intent().putExtra("classId", 102)).setup().get();
        ((EditText) activity.findViewById(R.id.et_bulletin_content)).setText("十月一日秋游。");
        activity.findViewById(R.id.tv_submit).performClick();
        // The toast is checked right after the click with no settle, so the refusal has to come
        // without waiting on any server answer.
        assertEquals("请填写班级名称", ShadowToast.getTextOfLatestToast());
    }
}
