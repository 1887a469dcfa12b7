package com.jalrolix.timeep.ui.homeworknotice.teach;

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
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkEditorActivityTest {

    @Test
    public void publishedHomeworkIsStoredForTheChosenClass() throws Exception {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(HomeWorkEditorActivity.class,
                new Intent().putExtra("type", 5)).setup().get();
        Screens.settle();
        RecyclerView classes = activity.findViewById(R.id.rc_className);
        Screens.tap(classes.findViewHolderForAdapterPosition(1).itemView);
        ((EditText) activity.findViewById(R.id.et_title)).setText("周末阅读");
        ((EditText) activity.findViewById(R.id.et_topic)).setText("读完第三章。");
        activity.findViewById(R.id.btn_save).performClick();
        Screens.settle();
        String title = URLEncoder.encode("周末阅读", "UTF-8");
        assertEquals(1, StubServer.store().find("homeworks", h -> "102".equals(Store.text(h, "classId"))
                && title.equals(Store.text(h, "title"))).size());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAClassNothingIsSent() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(HomeWorkEditorActivity.class,
                new Intent().putExtra("type", 5)).setup().get();
        ((EditText) activity.findViewById(R.id.et_topic)).setText("读完第三章。");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
    }
}
