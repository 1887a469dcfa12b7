package com.jalrolix.timeep.ui.studentcomment.family;

import android.app.Activity;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
