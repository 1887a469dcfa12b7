/*
 * Takes the flipped-classroom study screen along the app's own path: sign in, open
 * MFCDetailActivity for a job, tap a period row, then build CurriculumLearnActivity from the
 * intent the detail screen started. Tests answer a period's test, write a note and hand the period
 * in, then read the job back from the StubServer store. Others cover the time of a period picked
 * from the menu, a fill-in answered with an option, a long material list, a zip download and a
 * restore after the process died. Tests that change shared store entries put them back in finally,
 * so later tests see the seeded data.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import com.jalrolix.timeep.ui.Screens;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.DownloadDocService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.Supplier;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CurriculumLearnActivityTest {

    /**
     * Waits for server answers, clicks the positive button of the latest dialog, then waits again
     * for the result. The dialog may be either the support or the platform AlertDialog, so both
     * types are handled.
     */
    private static void confirm() {
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Screens.settle();
    }

    /** Signs the user in and opens the first period of the flipped class job from its detail list. */
    private static CurriculumLearnActivity openFirstPeriod(String user, String userClassJobCode) {
        return openPeriod(user, userClassJobCode, 0);
    }

    /** Signs the user in and opens a period of the flipped class job from its detail list. */
    private static CurriculumLearnActivity openPeriod(String user, String userClassJobCode, int period) {
        Screens.signIn(user);
        // A bare host activity only serves to call MFCDetailActivity.start. The intent it started
        // is then built into the real detail screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MFCDetailActivity.start(host, userClassJobCode, "FC001");
        MFCDetailActivity detail = Robolectric.buildActivity(MFCDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.settle();
        // The row is tapped through the window because rows react to touch listeners.
        // findViewHolderForAdapterPosition gives null for a row not yet laid out, so the settle
        // above must have filled the list first.
        Screens.tap(((RecyclerView) detail.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(period).itemView);
        // The activity the tap started is built from its intent, and settle then lets the period's
        // data arrive.
        CurriculumLearnActivity activity = Robolectric.buildActivity(CurriculumLearnActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Screens.settle();
        return activity;
    }

    /** On the period shown in root: picks A on the choice question, fills in 啼鸟 and hands the test in. */
    private static void answerTheTest(View root) {
        // The test tab is opened first. findViewById on the pager returns the first tv_A in its
        // tree, taken here as the first question's option A.
        root.findViewById(R.id.ll_sync_topic).performClick();
        Screens.settle();
        ViewPager pages = (ViewPager) root.findViewById(R.id.viewPager);
        pages.findViewById(R.id.tv_A).performClick();
        // The pager moves to the second question. After settle, its last child is taken as that
        // page, and the answer field there gets the fill-in.
        pages.setCurrentItem(1);
        Screens.settle();
        ((EditText) pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.et_my_answer)).setText("啼鸟");
        // Saving the test asks for confirmation, which confirm accepts before the toast is read.
        root.findViewById(R.id.rl_save).performClick();
        confirm();
    }

    /** On the period shown in root: writes and saves the note 孟浩然. */
    private static void writeANote(View root) {
        root.findViewById(R.id.ll_study_notes).performClick();
        Screens.settle();
        // The editor is looked up only after its tab is opened. Its save is found through the
        // editor's parent, because the test tab has an rl_save of its own that a search from root
        // could hit first.
        EditText note = (EditText) root.findViewById(R.id.course_note_edit);
        note.setText("孟浩然");
        ((View) note.getParent()).findViewById(R.id.rl_save).performClick();
        Screens.settle();
    }

    @Test
    public void aStudentAnswersTheTestWritesANoteAndHandsThePeriodIn() {
        CurriculumLearnActivity activity = openFirstPeriod("student01", "UCJ001");

        answerTheTest(activity.getWindow().getDecorView());
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // first returns the stored record itself. Later asserts on this same object therefore see
        // changes the hand-in makes, with no need to fetch it again.
        JsonObject job = StubServer.store().first("flippedPeriodJobs", "userPeriodJobCode", "UPJ001");
        // After handing in A and the fill-in, the record holds paperStatus 1 and two answers, each
        // with rightStatus 0.
        assertEquals("1", Store.text(job, "paperStatus"));
        assertEquals(2, job.getAsJsonArray("answers").size());
        for (int i = 0; i < 2; i++) {
            assertEquals("0", Store.text(job.getAsJsonArray("answers").get(i).getAsJsonObject(), "rightStatus"));
        }

        writeANote(activity.getWindow().getDecorView());

        // Handing in the whole period needs a confirmation too. Status 2 on the same record shows
        // it was saved.
        activity.findViewById(R.id.study_commit).performClick();
        confirm();
        assertEquals("课时信息已成功提交！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Store.text(job, "status"));
    }

    /** Opened on the second period, ten minutes there, then the first picked from the menu and handed in at once: its time leaves out the ten minutes. */
    @Test
    @Config(instrumentedPackages = "com.jalrolix.timeep.ui.flippedclassroom.CurriculumLearnActivity")
    public void aPeriodPickedFromTheMenuIsTimedFromThePick() {
        // Instrumented, the screen reads Robolectric's clock; a day on, no start time is 0, its mark of a period not started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        // The second period (position 1) is opened, so the first period can only be reached later
        // through the menu.
        CurriculumLearnActivity activity = openPeriod("student01", "UCJ001", 1);
        // Ten minutes pass on the looper clock while the second period is shown. If the first
        // period were timed from the opening, its total would reach 10 × 60 = 600 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // The menu opens as a popup. Its first row, the first child of the content's first child,
        // picks period 0.
        activity.findViewById(R.id.tv_select_menu).performClick();
        ((ViewGroup) ((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0)).getChildAt(0).performClick();
        Screens.settle();
        // Period fragments are tagged by index, so tag 0 is the first period. Answering and the
        // note work on its view, so lookups stay inside that period.
        View period = activity.getSupportFragmentManager().findFragmentByTag("0").getView();
        answerTheTest(period);
        writeANote(period);
        activity.findViewById(R.id.study_commit).performClick();
        confirm();
        JsonObject job = StubServer.store().first("flippedPeriodJobs", "userPeriodJobCode", "UPJ001");
        assertEquals("2", Store.text(job, "status"));
        // The total must be below 600 seconds, which are the ten minutes spent on the other
        // period.
        assertTrue(Store.text(job, "totalTime"), Integer.parseInt(Store.text(job, "totalTime")) < 600);
    }

    @Test
    public void anOptionPickedOnAFillInQuestionIsHandedInAndTheLoadingProgressCloses() {
        // Job UCJ003 of student02 is opened on its first period, and the loading dialog must
        // already be closed.
        CurriculumLearnActivity activity = openFirstPeriod("student02", "UCJ003");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.ll_sync_topic).performClick();
        Screens.settle();
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewPager);
        pages.findViewById(R.id.tv_A).performClick();
        pages.setCurrentItem(1);
        Screens.settle();
        // The second question, a fill-in, is answered by picking option B instead of typing. The
        // stored second answer then carries B as its textAnswer.
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.tv_B).performClick();
        activity.findViewById(R.id.rl_save).performClick();
        confirm();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject job = StubServer.store().first("flippedPeriodJobs", "userPeriodJobCode", "UPJ004");
        assertEquals("B", Store.text(job.getAsJsonArray("answers").get(1).getAsJsonObject(), "textAnswer"));
    }

    /** A period with ten materials lists each once when the list is scrolled to its end. */
    @Test
    public void tenMaterialsAreListedOnceWhenTheListIsScrolledToItsEnd() {
        // Nine renamed copies of the first material are added to the seeded period before the
        // screen loads, making ten in all. The finally block removes entries until one is left.
        JsonArray materials = StubServer.store().first("flippedPeriods", "periodCode", "FP001").getAsJsonArray("materials");
        for (int i = 1; i < 10; i++) {
            JsonObject copy = materials.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("resourceName", "朗读" + i);
            materials.add(copy);
        }
        try {
            CurriculumLearnActivity activity = openFirstPeriod("student01", "UCJ001");
            activity.findViewById(R.id.ll_material).performClick();
            Screens.settle();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.rc_curriculum_material);
            // Scrolling to the end is done twice. If reaching the end fetched the page again, the
            // adapter would hold more than ten items.
            for (int i = 0; i < 2; i++) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                Screens.settle();
            }
            assertEquals(10, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        } finally {
            while (materials.size() > 1) {
                materials.remove(materials.size() - 1);
            }
        }
    }

    @Test
    public void theDownloadProgressOfAZipClosesOnceItIsSaved() {
        // The opening is passed as a Supplier so that downloadAZip can change the store before the
        // screen loads its period.
        downloadAZip(() -> openFirstPeriod("student01", "UCJ001"));
    }

    /** The first period's resource made a zip not yet on the device: a tap on it downloads it, and the progress closes once it is saved. */
    static void downloadAZip(Supplier<Activity> open) {
        // The resource URL is pointed at a small file put in the store under a zip path, and the
        // old URL is restored in finally.
        JsonObject resource = StubServer.store().first("flippedPeriods", "periodCode", "FP001").getAsJsonObject("resource");
        String url = Store.text(resource, "resourceUrl");
        resource.addProperty("resourceUrl", "upload/flipped/chunxiao.zip");
        StubServer.store().putFile("upload/flipped/chunxiao.zip", new byte[]{'P', 'K', 5, 6});
        try {
            Activity activity = open.get();
            // Storage read permission is granted before the tap, so the tap does not depend on a
            // permission prompt.
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            activity.findViewById(R.id.rl_operate).performClick();
            Screens.settle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Robolectric does not run started services by itself. DownloadDocService is therefore
            // built from the intent the screen started, and its command is run by hand; settle
            // then lets the saved file close the progress.
            Robolectric.buildService(DownloadDocService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
            Screens.settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            resource.addProperty("resourceUrl", url);
        }
    }

    /** After the process was killed in the background, the restored screen opens its period again. */
    @Test
    public void aScreenRestoredAfterItsProcessWasKilledOpensItsPeriodAgain() {
        CurriculumLearnActivity first = openFirstPeriod("student01", "UCJ001");
        CurriculumLearnActivity again = reopenedAfterItsProcessWasKilled(CurriculumLearnActivity.class, first);
        // The menu label names the period that is shown, so equal text means the same period came
        // back.
        assertEquals(((TextView) first.findViewById(R.id.tv_select_menu)).getText().toString(), ((TextView) again.findViewById(R.id.tv_select_menu)).getText().toString());
    }

    /** Restores the screen with its saved state after its static fields died with the process, and opens what it starts. */
    static <T extends Activity> T reopenedAfterItsProcessWasKilled(Class<T> type, T first) {
        // The state is saved from a separate instance set up on the same intent, not from the
        // screen passed in.
        Bundle state = new Bundle();
        Robolectric.buildActivity(type, first.getIntent()).setup().saveInstanceState(state);
        // These static fields are cleared as process death would clear them, so the restore cannot
        // lean on values left in memory.
        for (String field : new String[]{"flippedDetailObj", "timeObjs", "submitList"}) {
            ReflectionHelpers.setStaticField(type, field, null);
        }
        // Restored from the bundle, the screen starts another activity. That intent is built and
        // set up as the screen the caller compares.
        T restored = Robolectric.buildActivity(type, first.getIntent()).setup(state).get();
        T again = Robolectric.buildActivity(type, shadowOf(restored).getNextStartedActivity()).setup().get();
        Screens.settle();
        return again;
    }
}
