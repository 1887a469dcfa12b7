/*
 * Drives the teacher's homework screens for job 9101 against the store behind StubServer. open
 * builds each screen with an explicit component after OldStart.mainScreen; all walks a view tree
 * by id; scored expands question groups one by one, clicking score buttons and collecting the
 * answers and results shown. Tests that change stored rows either check them through
 * StubServer.store().find or put them back in a finally block.
 */
package com.jalrolix.timeep.activities.homework;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OldStart;
import com.jalrolix.timeep.activities.ShadowSdkSandboxActivityAuthority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's homework screens (作业管理), from the older side's start, on the stand-in server's homework. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class HomeworkJobsTest {

    /** Logs the user in, picks the first class when asked, then opens the screen with the Intent its code reads. */
    public static <T extends Activity> T open(String user, Class<T> screen, Intent intent) {
        OldStart.mainScreen(user);
        // setClassName changes the caller's Intent in place, which is why a test that reuses an
        // Intent passes a copy to the first open.
        T activity = Robolectric.buildActivity(screen, intent.setClassName("com.jalrolix.timeep", screen.getName())).setup().get();
        OldStart.settle();
        return activity;
    }

    /** The views under root with that id. */
    public static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // The root itself is checked before its children, so the list is in depth-first order and
        // get(0) is the first match in that order.
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Opens each group of questions in turn, ticks the score button given (0 for none) and answers what the groups showed. */
    private static String scored(ExpandableListView questions, int score) {
        StringBuilder shown = new StringBuilder();
        for (int g = 0; g < questions.getExpandableListAdapter().getGroupCount(); g++) {
            // populateItems after each expandGroup lays out the rows just opened, so all can find
            // their views.
            questions.expandGroup(g);
            shadowOf(questions).populateItems();
            // With score 0 nothing is clicked, because a view without an id reports View.NO_ID,
            // which is -1.
            for (View button : all(questions, score)) {
                button.performClick();
            }
            // The walk covers the whole list each time, so texts of groups opened earlier may be
            // appended again; the callers only test them with contains.
            for (View answer : all(questions, R.id.answerAreaTxt)) {
                shown.append(((android.widget.TextView) answer).getText()).append('\n');
            }
            for (View result : all(questions, R.id.correct_result)) {
                shown.append(((android.widget.TextView) result).getText()).append('\n');
            }
        }
        return shown.toString();
    }

    private static Intent job() {
        // The same job Intent is reused by several tests, each adding the extras its screen needs.
        return new Intent().putExtra("jobId", "9101").putExtra("jobName", "大青树下的小学 在线练习").putExtra("subject", "语文");
    }

    @Test
    public void theWrittenHomeworkFormOffersTheTeachersSubjects() {
        WrittenWorkCreateActivity form = open("teacher01", WrittenWorkCreateActivity.class, new Intent());
        Spinner subjects = (Spinner) form.findViewById(R.id.sp_subject);
        // The teacher is offered exactly one subject, and committing the form untouched must stop
        // at the toast 内容不全无法提交.
        assertEquals(1, subjects.getAdapter().getCount());
        assertTrue(String.valueOf(subjects.getAdapter().getItem(0)).contains("语文"));
        form.findViewById(R.id.but_commit).performClick();
        assertEquals("内容不全无法提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryPictureWhosePathHasNoDotIsAdded() throws Exception {
        WrittenWorkCreateActivity form = open("teacher01", WrittenWorkCreateActivity.class, new Intent());
        // An empty suffix leaves the temp file's name without a dot; a 4 by 4 PNG is written into
        // it so it holds real image bytes.
        java.io.File picture = java.io.File.createTempFile("picked", "", new java.io.File("/tmp"));
        picture.deleteOnExit();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(R.id.local_image).performClick();
        // The picker's started Intent is answered with RESULT_OK and the file's Uri, after which
        // the grid must hold exactly one picture.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        android.widget.GridView pictures = (android.widget.GridView) form.findViewById(R.id.gv_image);
        assertEquals(1, pictures.getAdapter().getCount());
    }

    @Test
    public void anOnlineJobIsAssignedToAStudentOfTheOtherClass() {
        HomeWorkArrangeActivity arrange = open("teacher01", HomeWorkArrangeActivity.class, job().putExtra("submitTime", "2026-12-20"));
        // Arranging with nobody ticked must stop at the toast 请选择发送人员!.
        arrange.findViewById(R.id.but_arrange).performClick();
        OldStart.settle();
        assertEquals("请选择发送人员!", ShadowToast.getTextOfLatestToast());
        ExpandableListView groups = (ExpandableListView) arrange.findViewById(R.id.elv_arrange);
        // A click on the group at position 1 expands the second group; populateItems then lays out
        // its student grid.
        groups.performItemClick(groups.getChildAt(1), 1, 0);
        OldStart.settle();
        shadowOf(groups).populateItems();
        android.widget.GridView students = (android.widget.GridView) all(groups, R.id.GridView_toolbar).get(0);
        String shown = OldStart.texts(arrange);
        assertTrue(shown, shown.contains("周杰"));
        // Ticks the first student in the grid, so the second arrange has someone to send to.
        students.performItemClick(students.getChildAt(0), 0, 0);
        arrange.findViewById(R.id.but_arrange).performClick();
        OldStart.settle();
        assertEquals("作业分配成功!", ShadowToast.getTextOfLatestToast());
        // Exactly one copy of the job must exist for student 10005 afterwards.
        assertEquals(1, StubServer.store().find("jobCopies", r -> "10005".equals(Store.text(r, "studentId"))).size());
    }

    @Test
    public void aCorrectedCopyShowsItsResults() {
        WorkCorrectViewActivity view = open("teacher01", WorkCorrectViewActivity.class, job()
                .putExtra("studentId", "10004").putExtra("realClassId", "101").putExtra("studentName", "赵红"));
        // Score 0 clicks no button, so this only collects the answers and correction results the
        // copy already has.
        String shown = scored((ExpandableListView) view.findViewById(R.id.lv_question), 0);
        assertTrue(shown, shown.contains("傣族、阿昌族") && shown.contains("批改结果:对") && shown.contains("批改结果:未完全对"));
    }

    @Test
    public void aHandedInCopyIsCorrectedOnlyWhenEveryAnswerIsScored() {
        WorkCorrectClassActivity classes = open("teacher01", WorkCorrectClassActivity.class, job());
        String shown = OldStart.texts(classes);
        assertTrue(shown, shown.contains("三年级(1)班"));
        // The first correct button in the decor view is the first class's; the student screen is
        // built from the Intent the classes screen started.
        all(classes.getWindow().getDecorView(), R.id.btn_correct).get(0).performClick();
        WorkCorrectStudentActivity students = Robolectric.buildActivity(WorkCorrectStudentActivity.class,
                shadowOf(classes).getNextStartedActivity()).setup().get();
        OldStart.settle();
        shown = OldStart.texts(students);
        // The first row must end in 批改 before grading, while another row ends in 查看.
        assertTrue(shown, shown.contains("李明\n大青树下的小学 在线练习\n语文\n2026-12-11 17:05:00\n2026-12-11 19:30:00\n批改")
                && shown.contains("赵红") && shown.contains("查看"));
        all(students.getWindow().getDecorView(), R.id.btn_correct).get(0).performClick();
        WorkCorrectDetailActivity detail = Robolectric.buildActivity(WorkCorrectDetailActivity.class,
                shadowOf(students).getNextStartedActivity()).setup().get();
        OldStart.settle();
        // Submitting before any answer is scored must be refused with 作业还未批改完成！.
        detail.findViewById(R.id.but_correct).performClick();
        assertEquals("作业还未批改完成！", ShadowToast.getTextOfLatestToast());
        // Clicks every score3 button in each group as it is opened, then adds a comment.
        scored((ExpandableListView) detail.findViewById(R.id.lv_question), R.id.score3);
        ((android.widget.EditText) detail.findViewById(R.id.correctComment)).setText("全对，很好！");
        detail.findViewById(R.id.but_correct).performClick();
        OldStart.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The same student screen must now show 查看 at the end of the first row, so it updated
        // after the detail screen submitted.
        assertTrue(OldStart.texts(students).contains("李明\n大青树下的小学 在线练习\n语文\n2026-12-11 17:05:00\n2026-12-11 19:30:00\n查看"));
        // The typed comment must be stored on the copy of student 10002.
        assertEquals("全对，很好！", Store.text(StubServer.store().find("jobCopies",
                r -> "10002".equals(Store.text(r, "studentId"))).get(0), "comment"));
    }

    @Test
    public void aCopyWhosePaperFailsToLoadSaysSoAndCannotBeGraded() {
        // 10003 (a parent) has no copy of the job: the server answers a Fault
        Intent noCopy = job().putExtra("studentId", "10003").putExtra("realClassId", "101");
        // The view screen gets a copy, so noCopy still has no component when it is passed to the
        // detail screen.
        open("teacher01", WorkCorrectViewActivity.class, new Intent(noCopy));
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next check see only the detail screen's own toast.
        ShadowToast.reset();
        WorkCorrectDetailActivity detail = open("teacher01", WorkCorrectDetailActivity.class, noCopy);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        // A copy that fails to load must also finish the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aQuestionsSnapshotGoesToTheMicroLessonMaker() {
        // a paper of the job that has no micro lesson yet (another test may have added one)
        com.google.gson.JsonObject stored = StubServer.store().first("homework", "id", "9101");
        // A deep copy of papers is taken first, so the finally block can put back the papers as
        // they were.
        com.google.gson.JsonArray papers = stored.getAsJsonArray("papers").deepCopy();
        for (com.google.gson.JsonElement paper : stored.getAsJsonArray("papers")) {
            paper.getAsJsonObject().remove("jobMicroClassPath");
        }
        try {
            OnlineWorkDetailActivity detail = open("teacher01", OnlineWorkDetailActivity.class, job());
            ExpandableListView questions = (ExpandableListView) detail.findViewById(R.id.lv_question);
            shadowOf(questions).populateItems();
            all(questions, R.id.add_mircoclass).get(0).performClick();
            Intent maker = shadowOf(detail).getNextStartedActivity();
            // Intents started without a component are skipped until one names a class.
            while (maker != null && maker.getComponent() == null) {
                maker = shadowOf(detail).getNextStartedActivity();
            }
            assertEquals("com.telvizo.oosic.apps.iemaker.GridActivity", maker.getComponent().getClassName());
            // length() is 0 for a file that does not exist, so questionImageUrl must name a file
            // that exists and is not empty.
            assertTrue(new java.io.File(maker.getStringExtra("questionImageUrl")).length() > 0);
        } finally {
            stored.add("papers", papers);
        }
    }

    @Test
    public void aJobsPaperTakesTheMicroLessonMadeForIt() {
        OnlineWorkDetailActivity detail = open("teacher01", OnlineWorkDetailActivity.class, job());
        ExpandableListView questions = (ExpandableListView) detail.findViewById(R.id.lv_question);
        shadowOf(questions).populateItems();
        android.widget.Button add = (android.widget.Button) all(questions, R.id.add_mircoclass).get(0);
        assertEquals("添加微课", add.getText().toString());
        // The button keeps the question for the maker, then snaps the question's web view, which draws nothing under Robolectric.
        com.jalrolix.timeep.custom.MyApplication app = (com.jalrolix.timeep.custom.MyApplication) detail.getApplication();
        try {
            add.performClick();
        } catch (NullPointerException snapshotNotDrawn) {
            assertTrue(app.paramsMap.containsKey("question"));
        }
        // The broadcast carries the resource id 8001, as a finished upload would; the list is then
        // found again and laid out, and its button must read 查看微课.
        detail.sendBroadcast(new Intent("com.jalrolix.timeep.receiver.UPLOAD_FINISH_RECEIVER").putExtra("videoResourceId", "8001"));
        OldStart.settle();
        questions = (ExpandableListView) detail.findViewById(R.id.lv_question);
        shadowOf(questions).populateItems();
        assertEquals("查看微课", ((android.widget.Button) all(questions, R.id.add_mircoclass).get(0)).getText().toString());
    }
}
