/*
 * Checks, as different signed-in accounts, what the child's test screen and the main module grid
 * show. The tall screen qualifier matters because findViewHolderForAdapterPosition only returns
 * rows that are laid out, and a 1400dp-tall screen lays out more of them. The first test follows a
 * corrected test from the finished tab into OnlineStatusActivity, which is built from the intent
 * the tap recorded. The second reads the grid adapter's labels for each account and checks which
 * screen two of them start. Screens.settle is called after every launch or click, before any view
 * is read.
 */
package com.jalrolix.timeep.ui.onlinetest.child;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Adapter;
import android.widget.GridView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.onlinetest.student.OnlineTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OnlineExamChildActivityTest {

    /** The finished tab, then a corrected test opened: its state, grade and questions. */
    @Test
    public void aCorrectedTestShowsItsResult() {
        Screens.signIn("student01");
        OnlineExamChildActivity activity = Robolectric.buildActivity(OnlineExamChildActivity.class).setup().get();
        Screens.settle();
        activity.findViewById(R.id.ll_finished).performClick();
        Screens.settle();
        // Takes the RecyclerView of the fragment that is visible after switching tabs. If several
        // are visible the last one wins, and rows stays null if none is.
        RecyclerView rows = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                rows = f.getView().findViewById(R.id.rv_view);
            }
        }
        String shown = Screens.texts(rows);
        assertTrue(shown, shown.contains("第二单元测试"));
        assertFalse(shown, shown.contains("期末模拟"));
        // Walks positions from 0 until a row's text holds the title, so the test does not depend
        // on where the row sits in the list.
        int position = 0;
        while (!Screens.texts(rows.findViewHolderForAdapterPosition(position).itemView).contains("第二单元测试")) {
            position++;
        }
        Screens.tap(rows.findViewHolderForAdapterPosition(position).itemView);
        // Under Robolectric the tap only records the intent, so the status screen is built from
        // that intent below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineStatusActivity.class.getName(), next.getComponent().getClassName());

        OnlineStatusActivity status = Robolectric.buildActivity(OnlineStatusActivity.class, next).setup().get();
        Screens.settle();
        shown = Screens.texts(status);
        // The status screen must show the corrected state 已批改, the grade line 等级：D and the
        // question text 病句 together. The assertion message is the whole shown text.
        assertTrue(shown, shown.contains("已批改") && shown.contains("等级：D") && shown.contains("病句"));
    }

    /** The main screen offers the tests to the student only, the child's list (在线测试) and the school tests (校本考试). */
    @Test
    public void theMainScreenOffersTheTestsToTheStudentOnly() {
        Screens.signIn("parent01");
        List<String> parent = modules(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The parent gets neither label, while the teacher gets 在线测试 but not 校本考试, so the grid's
        // content depends on the signed-in account.
        assertFalse(parent.toString(), parent.contains("在线测试") || parent.contains("校本考试"));
        Screens.signIn("teacher01");
        List<String> teacher = modules(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(teacher.toString(), teacher.contains("在线测试") && !teacher.contains("校本考试"));

        Screens.signIn("student01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gv_modules);
        List<String> student = modules(main);
        // The click position comes from the adapter's own labels, so the check follows the grid's
        // order, whatever it is. The view passed is null; only the position and id reach the
        // listener.
        grid.performItemClick(null, student.indexOf("在线测试"), 0);
        assertEquals(OnlineExamChildActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, student.indexOf("校本考试"), 0);
        assertEquals(OnlineTestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Collects every adapter item, cast to String, in grid order; it assumes the grid's items are
     * plain String labels.
     */
    private static List<String> modules(MainActivity main) {
        Adapter adapter = ((GridView) main.findViewById(R.id.gv_modules)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }
}
