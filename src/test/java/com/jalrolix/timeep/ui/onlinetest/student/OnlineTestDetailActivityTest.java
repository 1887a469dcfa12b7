/*
 * Exercises the answering screen, OnlineTestDetailActivity, against the stub server. It covers
 * opening a test from the list, answering page by page and submitting, surviving recreation,
 * revising a wrong answer, and the exam clock on the answer card. Two helpers carry most of the
 * steps. open signs in as student01 and taps the list row that holds a title, returning the intent
 * the list started. page makes a ViewPager position current and finds the fragment whose position
 * argument matches. Results are checked in the store's userJobs records as well as on screen, and
 * the one test that edits a stored job restores it in finally.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.OnlineTestListObj;
import com.jalrolix.timeep.support.events.OnlineTestListEvent;
import com.jalrolix.timeep.ui.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OnlineTestDetailActivityTest {

    /** The test opened from the list as the student taps it, answered page by page and submitted. */
    @Test
    public void answersAreSubmittedAndGraded() {
        // Signs in as student02 and taps row 1 by position, so this depends on the row order of
        // student02's list.
        Screens.signIn("student02");
        OnlineTestActivity list = Robolectric.buildActivity(OnlineTestActivity.class).setup().get();
        Screens.settle();
        RecyclerView rows = list.findViewById(R.id.rv_view);
        Screens.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OnlineTestDetailActivity.class.getName(), next.getComponent().getClassName());

        OnlineTestDetailActivity detail = Robolectric.buildActivity(OnlineTestDetailActivity.class, next).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("第一单元测试"));
        // Each page is reached through page(), which makes it current first so that its fragment
        // exists. The answers are B on page 0, A on page 1 and typed text on page 2.
        page(detail, 0).getView().findViewById(R.id.tv_B).performClick();
        page(detail, 1).getView().findViewById(R.id.tv_A).performClick();
        ((EditText) page(detail, 2).getView().findViewById(R.id.et_my_answer)).setText("因为下雨了，所以我带了伞。");
        // Here submit is on the last page; the confirmation dialog comes up before anything is
        // sent.
        page(detail, 2).getView().findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        // The confirmation is the DialogFragment the activity added under this tag; its positive
        // button sends the answers.
        DialogFragment confirm = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("");
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();

        // The stored copy 5002 now has status 1. Its first answer has rightStatus 1 and its second
        // 0, so B was graded right for question one and A wrong for question two.
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject copy = StubServer.store().first("userJobs", "userJobId", "5002");
        assertEquals("1", Store.text(copy, "status"));
        assertEquals("1", Store.text(copy.getAsJsonArray("answers").get(0).getAsJsonObject(), "rightStatus"));
        assertEquals("0", Store.text(copy.getAsJsonArray("answers").get(1).getAsJsonObject(), "rightStatus"));
    }

    /** Turned mid-test: the screen is made again, and its pages still page and count what is unanswered. */
    @Test
    public void aTestMadeAgainStillPagesAndCounts() {
        // Built from open, which signs in as student01 and taps 第一单元测试. Keeping the controller
        // allows recreate() below.
        ActivityController<OnlineTestDetailActivity> screen = Robolectric.buildActivity(OnlineTestDetailActivity.class, open("第一单元测试")).setup();
        Screens.settle();
        // recreate() destroys the activity and makes it again, as a configuration change would.
        // page() must then still find fragments by their position argument.
        screen.recreate();
        Screens.settle();
        // Moving to page 1 before page 2 checks that the pager still moves after recreation; the
        // returned page is not used.
        page(screen.get(), 1);
        page(screen.get(), 2).getView().findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        DialogFragment confirm = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("");
        String shown = Screens.texts(confirm.getDialog().getWindow().getDecorView());
        // Nothing was answered, so the dialog reports all 3 questions of this test as unfinished.
        assertTrue(shown, shown.contains("还有3题未完成"));
    }

    /** A corrected test with a wrong answer: the student revises it from the finished tab and the revision is stored. */
    @Test
    public void aWrongAnswerIsRevised() {
        Screens.signIn("student01");
        OnlineTestActivity list = Robolectric.buildActivity(OnlineTestActivity.class).setup().get();
        Screens.settle();
        list.findViewById(R.id.ll_finished).performClick();
        Screens.settle();
        RecyclerView rows = null;
        // Picks the list by fragment class rather than by visibility, so it finds the
        // OnlineTestCompleteFragment's RecyclerView.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineTestCompleteFragment) {
                rows = f.getView().findViewById(R.id.rv_view);
            }
        }
        int position = 0;
        while (!Screens.texts(rows.findViewHolderForAdapterPosition(position).itemView).contains("第二单元测试")) {
            position++;
        }
        // The revision starts from the tv_correct_state control, not from the row. Its intent must
        // carry correctActivity set to true.
        Screens.tap(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_correct_state));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("correctActivity", false));

        OnlineTestDetailActivity detail = Robolectric.buildActivity(OnlineTestDetailActivity.class, next).setup().get();
        Screens.settle();
        // In revision mode page 0 holds the question to revise, with its own submit control. The
        // answer A given here lands in the copy's second answer, at index 1.
        page(detail, 0).getView().findViewById(R.id.tv_A).performClick();
        page(detail, 0).getView().findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        DialogFragment confirm = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("");
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();

        JsonObject copy = StubServer.store().first("userJobs", "userJobId", "5005");
        // After the revision is sent, copy 5005 has modifyStatus 2, and the revised answer is
        // stored in modifyAnswer beside the original one.
        assertEquals("2", Store.text(copy, "modifyStatus"));
        assertEquals("A", Store.text(copy.getAsJsonArray("answers").get(1).getAsJsonObject(), "modifyAnswer"));
    }

    /** 答题卡 in a timed test, then the card scanned again: the exam clock runs on from where it was. */
    @Test
    public void aRescannedCardLeavesTheClockRunning() {
        // The stored job OJ3005 is changed in place so that the screens load the new times. Its
        // start and end are saved first and put back in finally, whatever happens, leaving the job
        // as it was found.
        JsonObject job = StubServer.store().first("onlineJobs", "jobCode", "OJ3005");
        String start = Store.text(job, "startTime"), end = Store.text(job, "endTime");
        // A start time already past and an end far ahead make the test run now, so the card shows
        // a running clock.
        job.addProperty("startTime", "2026-12-01 08:00");
        job.addProperty("endTime", "2099-12-31 23:59");
        try {
            OnlineTestDetailActivity detail = Robolectric.buildActivity(OnlineTestDetailActivity.class, open("期末模拟")).setup().get();
            Screens.settle();
            // tv_answer_card starts SwitchAnswerCardActivity, and its intent carries the test
            // under "data"; that object is reused below as the scan.
            detail.findViewById(R.id.tv_answer_card).performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            SwitchAnswerCardActivity card = Robolectric.buildActivity(SwitchAnswerCardActivity.class, next).setup().get();
            Screens.settle();
            String time = ((TextView) card.findViewById(R.id.tv_time)).getText().toString();
            // idleFor moves the main looper's clock on 3 seconds and runs the delayed work that
            // falls due within that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Posting an OnlineTestListEvent with the same test stands for scanning the card
            // again. The assertion only checks that the shown time has changed from the reading
            // taken before the 3 seconds passed.
            EventBus.getDefault().post(new OnlineTestListEvent((OnlineTestListObj) next.getSerializableExtra("data")));
            Screens.settle();
            assertNotEquals(time, ((TextView) card.findViewById(R.id.tv_time)).getText().toString());
        } finally {
            job.addProperty("startTime", start);
            job.addProperty("endTime", end);
        }
    }

    /** student01's test of that title, not yet answered, tapped in the list: the intent of the screen it starts. */
    private static Intent open(String title) {
        // Walks the rows from position 0 until one's text holds the title, taps it and returns the
        // started intent. Only rows that are laid out have a holder, hence the tall screen.
        Screens.signIn("student01");
        OnlineTestActivity list = Robolectric.buildActivity(OnlineTestActivity.class).setup().get();
        Screens.settle();
        RecyclerView rows = list.findViewById(R.id.rv_view);
        int position = 0;
        while (!Screens.texts(rows.findViewHolderForAdapterPosition(position).itemView).contains(title)) {
            position++;
        }
        Screens.tap(rows.findViewHolderForAdapterPosition(position).itemView);
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * setCurrentItem with smoothScroll false jumps without animation, and settle then lets the
     * pager create that page. The fragment is matched by its position argument because the pager
     * also keeps neighbouring pages. It throws an AssertionError naming the position if none
     * matches.
     */
    private static OnlineTestDetailFragment page(OnlineTestDetailActivity detail, int position) {
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.viewPager);
        pager.setCurrentItem(position, false);
        Screens.settle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineTestDetailFragment && f.getArguments().getInt("position") == position) {
                return (OnlineTestDetailFragment) f;
            }
        }
        throw new AssertionError("no page " + position);
    }
}
