package com.jalrolix.timeep.ui.studentcomment.family;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChildrenCommentActivityTest {

    @Test
    public void aParentSeesTheTeachersCommentsOnTheChild() {
        Screens.signIn("parent01");
        Activity activity = Robolectric.buildActivity(ChildrenCommentActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("作业情况") && shown.contains("数学老师: 赵强"));
        assertTrue(shown, shown.contains("课堂表现") && shown.contains("语文老师: 王芳"));
    }

    @Test
    public void loadingMoreShowsTheCommentsOfANewDate() {
        Screens.signIn("student03");
        try {
            for (int i = 0; i <= 10; i++) {
                JsonObject comment = new JsonObject();
                comment.addProperty("commentId", "95" + (10 + i));
                comment.addProperty("classId", "102");
                comment.addProperty("studentId", "10005");
                comment.addProperty("teacherId", "10001");
                comment.addProperty("commentTitle", i < 10 ? "课堂表现" : "早先的评语");
                comment.addProperty("commentContent", "认真。");
                comment.addProperty("commentTime", i < 10 ? "2026-05-06 1" + i + ":00:00" : "2026-03-01 10:00:00");
                StubServer.store().insert("comments", "commentId", comment);
            }
            Activity activity = Robolectric.buildActivity(ChildrenCommentActivity.class).setup().get();
            Screens.settle();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            for (int i = 0; i < 2; i++) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                Screens.settle();
            }
            assertTrue(Screens.texts(activity), Screens.texts(activity).contains("早先的评语"));
        } finally {
            StubServer.store().delete("comments", c -> Store.text(c, "commentId").startsWith("95"));
        }
    }
}
