/*
 * Fills in and submits the add-comment screen as a teacher, with one chosen student passed in as
 * parallel ids and names lists. It then checks that one comment row for that student reached the
 * StubServer store and that the screen finishes.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddCommentActivityTest {

    @Test
    public void aCommentIsStoredForEachChosenStudent() {
        Screens.signIn("teacher01");
        // The ids and names lists are parallel: the name at each index labels the student id at
        // the same index. The screen must show the name before anything is typed.
        Intent intent = new Intent().putExtra("classId", "101")
                .putStringArrayListExtra("ids", new ArrayList<>(Collections.singletonList("10021")))
                .putStringArrayListExtra("names", new ArrayList<>(Collections.singletonList("陈静")));
        Activity activity = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("陈静"));
        ((EditText) activity.findViewById(R.id.et_comment_topic)).setText("进步明显");
        ((EditText) activity.findViewById(R.id.et_comment_content)).setText("本月阅读量翻倍。");
        activity.findViewById(R.id.tv_comment_submit).performClick();
        Screens.settle();
        assertEquals(1, StubServer.store().find("comments", c -> "10021".equals(Store.text(c, "studentId"))).size());
        assertTrue(activity.isFinishing());
    }
}
