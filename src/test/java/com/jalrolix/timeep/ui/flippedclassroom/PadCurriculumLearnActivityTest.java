/*
 * Checks the pad study screen for a course period: saving a note, closing the loading and download
 * progress, listing materials, refusing a hand-in before the test is done, and reopening after
 * process death. open reaches the screen as the app does, through the course detail screen's
 * period list. Each test then reads the screen, the latest toast or the stub server's store, and
 * two tests reuse helpers from CurriculumLearnActivityTest.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import com.jalrolix.timeep.ui.Screens;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadCurriculumLearnActivityTest {

    /** Opens a period of a course the way the course screen does. */
    static PadCurriculumLearnActivity open(String user, String courseJob, int period) {
        Screens.signIn(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty second argument goes to start, so only the course job code and the tapped
        // adapter position choose the period.
        MFCDetailActivity.start(host, courseJob, "");
        MFCDetailActivity detail = Robolectric.buildActivity(MFCDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.settle();
        Screens.tap(((RecyclerView) detail.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(period).itemView);
        PadCurriculumLearnActivity activity = Robolectric.buildActivity(PadCurriculumLearnActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Screens.settle();
        return activity;
    }

    @Test
    public void aNoteWrittenForThePeriodIsSaved() {
        PadCurriculumLearnActivity activity = open("student02", "UCJ003", 0);
        assertTrue(Screens.texts(activity).contains("《静夜思》"));
        activity.findViewById(R.id.ll_study_notes).performClick();
        Screens.settle();
        ((EditText) activity.findViewById(R.id.course_note_edit)).setText("春眠不觉晓");
        activity.findViewById(R.id.rl_save).performClick();
        Screens.settle();
        assertEquals("笔记保存成功", ShadowToast.getTextOfLatestToast());
        // The saved note is read back from the store's flippedPeriodJobs record UPJ004, the record
        // the test expects student02's period 0 of UCJ003 to use.
        assertEquals("春眠不觉晓", Store.text(StubServer.store().first("flippedPeriodJobs", "userPeriodJobCode", "UPJ004"), "note"));
    }

    @Test
    public void theLoadingProgressClosesOnceTheResourceIsShown() {
        open("student02", "UCJ003", 0);
        // The latest dialog after open is expected to be the loading progress, already dismissed
        // once the resource is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDownloadProgressOfAZipClosesOnceItIsSaved() {
        CurriculumLearnActivityTest.downloadAZip(() -> open("student01", "UCJ001", 0));
    }

    @Test
    public void aPeriodListsItsMaterials() {
        PadCurriculumLearnActivity activity = open("student02", "UCJ003", 0);
        activity.findViewById(R.id.ll_material).performClick();
        Screens.settle();
        assertTrue(Screens.texts(activity).contains("春晓朗读"));
    }

    @Test
    public void aPeriodIsNotHandedInBeforeItsTestIsDone() {
        // Tapping tv_learning_record on period 1 must show the refusal toast, and the UPJ005
        // record's status must stay 1.
        PadCurriculumLearnActivity activity = open("student02", "UCJ003", 1);
        activity.findViewById(R.id.tv_learning_record).performClick();
        assertEquals("还未学习，不可提交！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Store.text(StubServer.store().first("flippedPeriodJobs", "userPeriodJobCode", "UPJ005"), "status"));
    }

    /** After the process was killed in the background, the restored screen opens its period again. */
    @Test
    public void aScreenRestoredAfterItsProcessWasKilledOpensItsPeriodAgain() {
        PadCurriculumLearnActivity first = open("student02", "UCJ003", 0);
        // The first screen is handed to the shared helper, which returns a screen rebuilt after
        // its process was killed, and that screen must show 《静夜思》 again.
        PadCurriculumLearnActivity again = CurriculumLearnActivityTest.reopenedAfterItsProcessWasKilled(PadCurriculumLearnActivity.class, first);
        assertTrue(Screens.texts(again).contains("《静夜思》"));
    }
}
