package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentCommentDetailActivityTest {

    @Test
    public void aTeacherSeesAStudentsCommentsAndDeletesOne() {
        Screens.signIn("teacher01");
        Intent intent = new Intent().putExtra("classId", "101").putExtra("studentId", "10002");
        Activity activity = Robolectric.buildActivity(StudentCommentDetailActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("作业情况") && shown.contains("数学老师: 赵强") && shown.contains("课堂表现"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete));
        assertEquals(null, StubServer.store().first("comments", "commentId", "1102"));
        assertTrue(Screens.texts(activity).contains("课堂表现"));
    }
}
