/*
 * Robolectric tests, on an extra-large landscape configuration, of the pad's school-test list and
 * the screens it leads to. The unfinished, uncorrected and finished tabs are switched by clicking
 * their views, and rows are read from whichever fragment is visible. Some tests change stored jobs
 * in the stub server, such as a status or start and end times. They then reload by posting an
 * EventBus event or building the activity, and restore the stored values in finally.
 */
package com.jalrolix.timeep.ui.schooltest;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.events.SchoolTestFilterEvent;
import com.jalrolix.timeep.support.events.TestEvent;
import com.jalrolix.timeep.ui.IpadMainActivity;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.onlinetest.student.OnlineTestActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SchoolTestChildNewActivityTest {

    /** The pad's school tests: open ones first, the finished tab shows the corrected ones, with no state on their rows. */
    @Test
    public void theTabsListTheTestsByState() {
        Screens.signIn("student01");
        SchoolTestChildNewActivity activity = Robolectric.buildActivity(SchoolTestChildNewActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // The default tab lists the open tests, including 期末模拟.
        assertTrue(shown, shown.contains("校本测评") && shown.contains("期末模拟"));

        activity.findViewById(R.id.ll_finished).performClick();
        Screens.settle();
        shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("第二单元测试"));
        assertFalse(shown, shown.contains("期末模拟"));
        // a finished test's row shows no not-started or expired state
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                View row = ((RecyclerView) f.getView().findViewById(R.id.rv_view)).findViewHolderForAdapterPosition(0).itemView;
                assertEquals(Screens.texts(row), View.GONE, row.findViewById(R.id.tv_state).getVisibility());
            }
        }
    }

    /** The pad home offers the school tests and the wrong notes to a student, not to a parent. */
    @Test
    public void theSchoolTestsAndWrongNotesAreTheStudents() {
        // A parent's pad home shows class notices but neither school exams nor the wrong-question
        // book; a student's home shows both.
        Screens.signIn("parent01");
        String shown = Screens.texts(Robolectric.buildActivity(IpadMainActivity.class).setup().get());
        assertTrue(shown, shown.contains("班级公告"));
        assertFalse(shown, shown.contains("校本考试") || shown.contains("错题本"));
        Screens.signIn("student01");
        shown = Screens.texts(Robolectric.buildActivity(IpadMainActivity.class).setup().get());
        assertTrue(shown, shown.contains("校本考试") && shown.contains("错题本"));
    }

    /** 订正 on a finished test opens its questions to revise. */
    @Test
    public void aFinishedTestCanBeRevised() {
        Screens.signIn("student01");
        SchoolTestChildNewActivity activity = Robolectric.buildActivity(SchoolTestChildNewActivity.class).setup().get();
        Screens.settle();
        // The shared helper taps 订正 on the first finished test and returns the intent that tap
        // started.
        Intent next = OnlineTestActivityTest.tapTheFirstFinishedTestsButton(activity);
        assertEquals(PadOnlineTestDetailActivity.class.getName(), next.getComponent().getClassName());
        PadOnlineTestDetailActivity revise = Robolectric.buildActivity(PadOnlineTestDetailActivity.class, next).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(revise), Screens.texts(revise).contains("第二单元测试"));
    }

    /** The filter button leaves the chosen tab selected. */
    @Test
    public void theFilterKeepsTheTabSelected() {
        Screens.signIn("student01");
        SchoolTestChildNewActivity activity = Robolectric.buildActivity(SchoolTestChildNewActivity.class).setup().get();
        Screens.settle();
        activity.findViewById(R.id.ll_finished).performClick();
        // Opening the filter right after choosing the finished tab must not move the selection
        // back to another tab.
        activity.findViewById(R.id.iv_shaixuan).performClick();
        Screens.settle();
        assertTrue(activity.findViewById(R.id.ll_finished).isSelected());

        // The older SchoolTestChildActivity is checked the same way: its first tab, ll_1, must
        // still be selected after the filter button.
        SchoolTestChildActivity child = Robolectric.buildActivity(SchoolTestChildActivity.class).setup().get();
        Screens.settle();
        child.findViewById(R.id.iv_shaixuan).performClick();
        assertTrue(child.findViewById(R.id.ll_1).isSelected());
    }

    /** 未批改 reloaded after its only test was corrected shows none left, not the old row. */
    @Test
    public void aReloadDropsATestCorrectedMeanwhile() {
        Screens.signIn("student01");
        SchoolTestChildNewActivity activity = Robolectric.buildActivity(SchoolTestChildNewActivity.class).setup().get();
        Screens.settle();
        activity.findViewById(R.id.ll_no_correct).performClick();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("古诗词练习"));
        // Marks stored user job 5003 as status "2" so 古诗词练习 is no longer uncorrected. The posted
        // TestEvent then makes the screen reload.
        JsonObject copy = StubServer.store().first("userJobs", "userJobId", "5003");
        copy.addProperty("status", "2");
        try {
            EventBus.getDefault().post(new TestEvent());
            Screens.settle();
            String shown = Screens.texts(activity);
            // The reloaded tab must show the empty text 暂无数据 rather than keep the old row.
            assertTrue(shown, shown.contains("暂无数据"));
            assertFalse(shown, shown.contains("古诗词练习"));
        } finally {
            copy.addProperty("status", "1");
        }
    }

    /** A subject chosen in the test filter narrows each tab to that subject. */
    @Test
    public void eachTabKeepsTheFiltersSubject() {
        Screens.signIn("student01");
        SchoolTestChildNewActivity activity = Robolectric.buildActivity(SchoolTestChildNewActivity.class).setup().get();
        Screens.settle();
        // tabs[i] and chinese[i] belong together. Each tab first shows its Chinese test, and after
        // the 数学 filter (subject 101) none of them may appear.
        int[] tabs = {R.id.ll_unfinished, R.id.ll_no_correct, R.id.ll_finished};
        String[] chinese = {"第一单元测试", "古诗词练习", "第二单元测试"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Screens.settle();
            assertTrue(Screens.texts(activity), Screens.texts(activity).contains(chinese[i]));
        }
        SchoolTestFilterEvent filter = new SchoolTestFilterEvent();
        filter.subjectId = "101";
        filter.subjectName = "数学";
        EventBus.getDefault().post(filter);
        Screens.settle();
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Screens.settle();
            assertFalse(Screens.texts(activity), Screens.texts(activity).contains(chinese[i]));
        }
    }

    /** 答题卡 in a timed test shows the answer sheet while the clock runs on. */
    @Test
    public void theAnswerCardLeavesTheClockRunning() {
        Screens.signIn("student01");
        JsonObject job = StubServer.store().first("onlineJobs", "jobCode", "OJ3005");
        String start = Store.text(job, "startTime"), end = Store.text(job, "endTime");
        // Replaces the 期末模拟 job's start and end times for this test; the saved values are written
        // back in finally.
        job.addProperty("startTime", "2026-12-01 08:00");
        job.addProperty("endTime", "2099-12-31 23:59");
        try {
            SchoolTestChildNewActivity activity = Robolectric.buildActivity(SchoolTestChildNewActivity.class).setup().get();
            Screens.settle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    RecyclerView rows = f.getView().findViewById(R.id.rv_view);
                    int position = 0;
                    // Walks down the visible list until the row containing 期末模拟 is found, then
                    // taps that row to open the exam.
                    while (!Screens.texts(rows.findViewHolderForAdapterPosition(position).itemView).contains("期末模拟")) {
                        position++;
                    }
                    Screens.tap(rows.findViewHolderForAdapterPosition(position).itemView);
                }
            }
            PadOnlineTestDetailActivity exam = Robolectric.buildActivity(PadOnlineTestDetailActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            Screens.settle();
            // The clock text is read before opening the answer card. After three seconds of
            // main-looper time, the answer sheet must be visible and the clock must show a
            // different value.
            String time = ((TextView) exam.findViewById(R.id.tv_time)).getText().toString();
            exam.findViewById(R.id.tv_answer_card).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(View.VISIBLE, exam.findViewById(R.id.ll_answersheet).getVisibility());
            assertNotEquals(time, ((TextView) exam.findViewById(R.id.tv_time)).getText().toString());
        } finally {
            job.addProperty("startTime", start);
            job.addProperty("endTime", end);
        }
    }
}
