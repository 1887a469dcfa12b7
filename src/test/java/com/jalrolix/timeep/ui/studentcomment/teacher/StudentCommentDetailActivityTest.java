/*
 * Adds one comment for a student straight into the StubServer store, opens that student's comment
 * detail by class id and student id as a teacher, and deletes the comment with the delete icon of
 * the first row. The comment is stored with commentId as its key field, so after the delete the
 * test can look it up with first and expect null.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.app.Activity;
import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentCommentDetailActivityTest {

    @Test
    public void aTeacherSeesAStudentsCommentsAndDeletesOne() {
        Screens.signIn("teacher01");
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", "9902");
        comment.addProperty("classId", "101");
        comment.addProperty("studentId", "10020");
        comment.addProperty("teacherId", "10011");
        comment.addProperty("commentTitle", "书写认真");
        comment.addProperty("commentContent", "字迹工整。");
        comment.addProperty("commentTime", "2026-05-06 10:00:00");
        StubServer.store().insert("comments", "commentId", comment);
        Intent intent = new Intent().putExtra("classId", "101").putExtra("studentId", "10020");
        Activity activity = Robolectric.buildActivity(StudentCommentDetailActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("书写认真") && shown.contains("数学老师: 赵强"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The tap goes to the delete icon inside the row, not to the row itself. Afterwards both
        // the store and the shown text must have lost the comment, which proves the delete reached
        // the server and the list.
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete));
        assertEquals(null, StubServer.store().first("comments", "commentId", "9902"));
        assertFalse(Screens.texts(activity).contains("书写认真"));
    }
}
