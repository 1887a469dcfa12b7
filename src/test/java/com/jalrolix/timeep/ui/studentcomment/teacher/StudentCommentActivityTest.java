/*
 * Checks the teacher's student list, which shows each student with a comment count, and the search
 * box inside the list of the first pager fragment. The search test reaches that list through the
 * activity's mSectionsPagerAdapter, so it depends on the first fragment being a CommentFragment.
 */
package com.jalrolix.timeep.ui.studentcomment.teacher;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalrolix.timeep.R;

import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentCommentActivityTest {

    @Test
    public void aTeacherSeesHerStudentsWithTheirCommentCounts() {
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(StudentCommentActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("李明") && shown.contains("评语:  2条") && shown.contains("张华"));
    }

    @Test
    public void aSearchFromTheOnScreenKeyboardFiltersTheStudents() {
        Screens.signIn("teacher01");
        StudentCommentActivity activity = Robolectric.buildActivity(StudentCommentActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = ((CommentFragment) activity.mSectionsPagerAdapter.fragments.get(0)).mRecyclerView;
        long now = SystemClock.uptimeMillis();
        // The down, move and up events make a 180-pixel upward drag on the list, and
        // scrollToPosition(0) then returns it to the top. The search field is looked up inside the
        // list itself, because it is one of the list's rows.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 20, 0));
        list.scrollToPosition(0);
        Screens.settle();
        EditText search = list.findViewById(R.id.et_search);
        search.setText("张");
        // As on a device, the keyboard types into the focused field of a focused window.
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(search.getRootView().getParent())).callWindowFocusChanged(true);
        // Focusing the field and sending IME_ACTION_SEARCH goes through the same editor-action
        // path the keyboard uses, and after it only the matching student may remain in the list.
        search.requestFocus();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("张华"));
        assertFalse(shown, shown.contains("李明"));
    }
}
