/*
 * Robolectric tests drive the older homework screens against a stub server whose store holds
 * seeded classes, students, jobs, papers and trees. Each test opens an activity as a named user
 * through the shared open helper, taps or sets views, and lets queued work finish with
 * OldStart.settle before checking the shown text, the latest toast, a started intent, a result
 * code and intent, or a record the stub store kept. A screen that returns a result is opened from
 * the intent its caller started, and its result is handed back to the caller with receiveResult,
 * so both ends are exercised together. The private helpers pick dates, tap tree rows, find the
 * filter's tree levels and paper list, wait for a paper count, and choose CustomSpinner entries.
 * The score-theme and two-pick tests delete the records they add to the store.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.homework.HomeWorkFilterActivity;
import com.jalrolix.timeep.activities.homework.OnlineWorkCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static com.jalrolix.timeep.activities.homework.HomeworkJobsTest.all;
import static com.jalrolix.timeep.activities.homework.HomeworkJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older side's homework screens: who has not handed work in, a job's papers, a homework item's pictures, a child's work, assigning, the knowledge tree, the online homework form and its question filter, the micro-lesson maker's chapter tree; and the class's score themes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class OldHomeworkTest {

    /**
     * The same teacher and class are used with two job ids: job 9001 lists both seeded students,
     * while job 9101 lists neither, so the list follows the job and not the class alone.
     */
    @Test
    public void theStudentsWhoHaveNotHandedWorkInAreListed() {
        // The text OldStart.texts returns is also the assertion message, so a failing check prints
        // what the screen showed.
        String shown = OldStart.texts(open("teacher01", CorrectActivity.class, new Intent()
                .putExtra("homeWorkId", "9001").putExtra("realClassId", "101").putExtra("homeWorkName", "背诵课文")));
        assertTrue(shown, shown.contains("李明") && shown.contains("赵红"));
        shown = OldStart.texts(open("teacher01", CorrectActivity.class, new Intent()
                .putExtra("homeWorkId", "9101").putExtra("realClassId", "101").putExtra("homeWorkName", "大青树下的小学 在线练习")));
        assertTrue(shown, !shown.contains("李明") && !shown.contains("赵红"));
    }

    @Test
    public void aStudentChecksTheJobsPapers() {
        // The thumbnailPaths extra carries a job id here, and job 9101 yields two numbered
        // questions.
        CheckPaperActivity check = open("student01", CheckPaperActivity.class, new Intent()
                .putExtra("childName", "大青树下的小学 在线练习").putExtra("thumbnailPaths", "9101"));
        String shown = OldStart.texts(check);
        assertTrue(shown, shown.contains("第1题") && shown.contains("第2题"));
        // With id 1 the screen shows no questions and the failure toast is checked instead.
        open("student01", CheckPaperActivity.class, new Intent().putExtra("thumbnailPaths", "1"));
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHomeworkItemWithTenPicturesShowsTheFirstNine() {
        // Ten URLs are joined with "###", and the first has no separator: pass 1 adds
        // ".../upload/homework/1.jpg" and pass 2 adds "###.../upload/homework/2.jpg"; each pass
        // takes its base from StubServer.start().url().
        StringBuilder urls = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            urls.append(i > 1 ? "###" : "").append(StubServer.start().url()).append("upload/homework/").append(i).append(".jpg");
        }
        CkdaActivity item = open("student01", CkdaActivity.class, new Intent().putExtra("childName", "画一画秋天")
                .putExtra("thumbnailPaths", urls.toString()).putExtra("bmiddlePaths", urls.toString()));
        assertTrue(OldStart.texts(item).contains("画一画秋天"));
        // Only the visibility of view iv8 is checked, with ten paths given for both sizes.
        assertEquals(android.view.View.VISIBLE, item.findViewById(R.id.iv8).getVisibility());
    }

    @Test
    public void aPullUpLoadsTheClasssNextScoreThemesAndARowOpensItsScores() {
        // twentyScoreThemes adds score themes to the store, and the finally block removes every
        // markThemes record whose title starts with 单元小测, even when an assertion fails, so later
        // tests see the seeded themes only.
        ModuleScreensTest.twentyScoreThemes();
        try {
            StuAchievementListViewActivity themes = open("teacher01", StuAchievementListViewActivity.class, new Intent());
            com.jalrolix.timeep.custom.view.PullToRefreshListView pull =
                    (com.jalrolix.timeep.custom.view.PullToRefreshListView) themes.findViewById(R.id.roster_listview);
            // After the pull-up load settles, the list must hold both the added 单元小测20 and the
            // seeded 第一单元测验.
            pull.startPullUpRefresh();
            OldStart.settle();
            ListView list = pull.getRefreshableView();
            String shown = TeachingScreensTest.rows(list);
            assertTrue(shown, shown.contains("单元小测20") && shown.contains("第一单元测验"));
            // Positions on a ListView with headers count the header rows, and so does the adapter
            // it returns, so the first data row is at getHeaderViewsCount() for both the click and
            // getView.
            int first = list.getHeaderViewsCount();
            list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
            assertEquals(XscjInfoActivity.class.getName(), shadowOf(themes).getNextStartedActivity().getComponent().getClassName());
        } finally {
            StubServer.store().delete("markThemes", r -> String.valueOf(Store.text(r, "markTitle")).startsWith("单元小测"));
        }
    }

    /** Picks a day of December 2026 in the date dialog the view opens. */
    private static void pickDay(android.view.View field, int day) {
        // Clicking the field opens a DatePickerDialog, which is then read back as the latest
        // dialog shown.
        field.performClick();
        android.app.DatePickerDialog pick = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 11 is December: pickDay(field, 15) sets 2026-12-15.
        pick.updateDate(2026, 11, day);
        // The positive button hands the date to the dialog's listener, and the settle lets any
        // load it starts finish.
        pick.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
    }

    @Test
    public void aParentSeesTheChildsWorkByDayAndSubject() {
        // chosenClass("parent01") leaves an intent for the host screen, and the work list is then
        // started inside the host's LocalActivityManager as an embedded activity.
        MainHostActivity host = TeachingScreensTest.open(MainHostActivity.class, shadowOf(ModuleScreensTest.chosenClass("parent01")).getNextStartedActivity());
        HomeWorkListActivity list = (HomeWorkListActivity) host.getLocalActivityManager()
                .startActivity("work", new Intent(host, HomeWorkListActivity.class)).getContext();
        // The list's date dialogs open on the screen that hosts it (Robolectric's getParent answers what is set).
        shadowOf(list).setParent(host);
        OldStart.settle();
        // Searching before a start date is picked only shows the 请选择开始日期 toast.
        list.findViewById(R.id.search_iv).performClick();
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        pickDay(list.findViewById(R.id.start_time), 15);
        pickDay(list.findViewById(R.id.end_time), 16);
        list.findViewById(R.id.search_iv).performClick();
        OldStart.settle();
        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.work_list);
        // populateItems makes the shadowed ExpandableListView build its rows so their text can be
        // read; it is called again after the group expands.
        shadowOf(groups).populateItems();
        String shown = OldStart.texts(list);
        // Group headers show the subject with the date in brackets, and each picked day has its
        // own group.
        assertTrue(shown, shown.contains("语文(2026-12-16)") && shown.contains("数学(2026-12-15)"));
        // Tapping the first group expands it, and its items (背诵课文 and 生字) must then be shown.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        OldStart.settle();
        shadowOf(groups).populateItems();
        shown = OldStart.texts(list);
        assertTrue(shown, shown.contains("背诵课文") && shown.contains("生字"));
    }

    @Test
    public void aJobIsGivenToAWholeClass() {
        DistributionActivity give = open("teacher01", DistributionActivity.class, new Intent()
                .putExtra("jobId", "9102").putExtra("submitTime", "2026-12-20"));
        // Sending with no one ticked gives the 请选择发送人员! toast and nothing else.
        give.findViewById(R.id.send_letter).performClick();
        OldStart.settle();
        assertEquals("请选择发送人员!", ShadowToast.getTextOfLatestToast());
        ExpandableListView classes = (ExpandableListView) give.findViewById(R.id.send_letter_expandableListView);
        // all collects every send_letter_cb view in the list, and the one at index 1 is ticked.
        all(classes, R.id.send_letter_cb).get(1).performClick();
        give.findViewById(R.id.send_letter).performClick();
        OldStart.settle();
        assertEquals("作业分配成功!", ShadowToast.getTextOfLatestToast());
        // Exactly one jobCopies record must link job 9102 to student 10005, so the send may not
        // write that pair twice.
        assertEquals(1, StubServer.store().find("jobCopies", r -> "9102".equals(Store.text(r, "jobId"))
                && "10005".equals(Store.text(r, "studentId"))).size());
    }

    @Test
    public void aKnowledgePointIsPickedFromTheTree() {
        // INIT_ZSD starts the query screen on its knowledge-point list.
        OnlineQueryActivity query = open("teacher01", OnlineQueryActivity.class, new Intent()
                .putExtra(OnlineQueryActivity.INIT_KEY, OnlineQueryActivity.INIT_ZSD));
        ListView points = (ListView) query.findViewById(R.id.zsdListView);
        String shown = OldStart.texts(query);
        assertTrue(shown, shown.contains("字词") && shown.contains("阅读理解"));
        // Tapping the first row replaces the list with that point's children, 生字 and 词语.
        points.performItemClick(points.getChildAt(0), 0, 0);
        OldStart.settle();
        shown = OldStart.texts(query);
        assertTrue(shown, shown.contains("生字") && shown.contains("词语"));
        // Tapping the first child ends the screen with RESULT_SUCCEED, a path joining parent and
        // child with a hyphen, and leaf 311; these are checked right after the tap, with no
        // settle.
        points.performItemClick(points.getChildAt(0), 0, 0);
        assertEquals(OnlineQueryActivity.RESULT_SUCCEED, shadowOf(query).getResultCode());
        assertEquals("字词-生字", shadowOf(query).getResultIntent().getStringExtra("path"));
        assertEquals(311, shadowOf(query).getResultIntent().getIntExtra("leafId", 0));
    }

    @Test
    public void backGoesUpTheKnowledgeTreeAndThenLeaves() {
        OnlineQueryActivity query = open("teacher01", OnlineQueryActivity.class, new Intent()
                .putExtra(OnlineQueryActivity.INIT_KEY, OnlineQueryActivity.INIT_ZSD));
        ListView points = (ListView) query.findViewById(R.id.zsdListView);
        points.performItemClick(points.getChildAt(0), 0, 0);
        OldStart.settle();
        // One Back after going down a level shows the top level again and keeps the screen open.
        query.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        OldStart.settle();
        String shown = OldStart.texts(query);
        assertTrue(shown, !query.isFinishing() && shown.contains("阅读理解") && !shown.contains("生字"));
        // A second Back at the top level finishes the screen with RESULT_CANCEL.
        query.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(query.isFinishing());
        assertEquals(OnlineQueryActivity.RESULT_CANCEL, shadowOf(query).getResultCode());
    }

    @Test
    public void aTextbooksChaptersOpenFromItsGradeAndVersion() {
        // INIT_JCTX starts the query screen on the textbook side, and choosing position 2 of
        // rl_class shows 三年级, its textbook and the textbook's units.
        OnlineQueryActivity query = open("teacher01", OnlineQueryActivity.class, new Intent()
                .putExtra(OnlineQueryActivity.INIT_KEY, OnlineQueryActivity.INIT_JCTX));
        ((Spinner) query.findViewById(R.id.rl_class)).setSelection(2);
        OldStart.settle();
        String shown = OldStart.texts(query);
        assertTrue(shown, shown.contains("三年级") && shown.contains("人教版三年级语文上册") && shown.contains("第一单元") && shown.contains("第二单元"));
        ListView chapters = (ListView) query.findViewById(R.id.zsdListView);
        // Tapping the first unit lists its lessons.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        OldStart.settle();
        shown = OldStart.texts(query);
        assertTrue(shown, shown.contains("1 大青树下的小学") && shown.contains("2 花的学校"));
    }

    @Test
    public void anOnlineJobIsBuiltFromAKnowledgePointsPapers() {
        HomeWorkQueryActivity form = open("teacher01", HomeWorkQueryActivity.class, new Intent());
        // Submitting the empty form shows the 内容不全无法提交 toast.
        form.findViewById(R.id.tj).performClick();
        assertEquals("内容不全无法提交", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.addOnLineWorkImg).performClick();
        // The form is given a success result carrying path 字词-生字, type 0 and leaf 311, and in
        // answer starts the paper list for that leaf.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), OnlineQueryActivity.RESULT_SUCCEED,
                new Intent().putExtra("path", "字词-生字").putExtra("type", 0).putExtra("leafId", 311));
        Intent papersIntent = shadowOf(form).getNextStartedActivity();
        NewZyTeacherQuery papers = TeachingScreensTest.open(NewZyTeacherQuery.class, papersIntent);
        // The first paper is ticked, nextTxt moves to the next paper, that one is ticked too, and
        // sendButton returns both; the paper screen's own result code and intent are then handed
        // back to the form.
        papers.findViewById(R.id.selectCb).performClick();
        papers.findViewById(R.id.nextTxt).performClick();
        papers.findViewById(R.id.selectCb).performClick();
        papers.findViewById(R.id.sendButton).performClick();
        shadowOf(form).receiveResult(papersIntent, shadowOf(papers).getResultCode(), shadowOf(papers).getResultIntent());
        ((android.widget.EditText) form.findViewById(R.id.bt)).setText("生字练习");
        form.findViewById(R.id.tj).performClick();
        OldStart.settle();
        assertEquals("添加作业成功", ShadowToast.getTextOfLatestToast());
        JsonObject job = StubServer.store().first("homework", "title", "生字练习");
        // The job is stored for class 101 with papers 801 and 804 in that order, each with
        // leafType "1" and leafId "311", though the type extra given was 0.
        assertEquals("101", Store.text(job, "classId"));
        assertEquals("[{\"paperId\":\"801\",\"leafType\":\"1\",\"leafId\":\"311\"},{\"paperId\":\"804\",\"leafType\":\"1\",\"leafId\":\"311\"}]",
                job.get("papers").toString());
    }

    @Test
    public void aDaysJobsLeadToTheStudentsCopiesAndTheirComment() {
        NewZyDistributionListActivity days = open("teacher01", NewZyDistributionListActivity.class, new Intent());
        // Day 11 lists the seeded online job, and tapping it starts the list of students' copies.
        pickDay(days.findViewById(R.id.newzy_TimeSearchTxt), 11);
        assertTrue(OldStart.texts(days).contains("大青树下的小学 在线练习"));
        ListView jobs = (ListView) days.findViewById(R.id.newzy_QueryList);
        jobs.performItemClick(jobs.getChildAt(0), 0, 0);
        NewZyScoreListActivity copies = TeachingScreensTest.open(NewZyScoreListActivity.class, shadowOf(days).getNextStartedActivity());
        String shown = OldStart.texts(copies);
        assertTrue(shown, shown.contains("李明") && shown.contains("赵红"));
        ListView students = (ListView) copies.findViewById(R.id.scoreListView);
        // Tapping row 1 opens that student's copy, whose comment field already holds the stored
        // comment.
        students.performItemClick(students.getChildAt(1), 1, 0);
        NewZyScoreActivity copy = TeachingScreensTest.open(NewZyScoreActivity.class, shadowOf(copies).getNextStartedActivity());
        assertEquals("答得认真，民族要写全。", ((android.widget.EditText) copy.findViewById(R.id.pyEdit)).getText().toString());
    }

    @Test
    public void aDayWithoutJobsNoLongerListsTheJobsOfTheDayBefore() {
        NewZyDistributionListActivity days = open("teacher01", NewZyDistributionListActivity.class, new Intent());
        // Picking day 1 after day 11 must clear the old rows when the new answer holds no jobs.
        pickDay(days.findViewById(R.id.newzy_TimeSearchTxt), 11);
        assertTrue(OldStart.texts(days).contains("大青树下的小学 在线练习"));
        pickDay(days.findViewById(R.id.newzy_TimeSearchTxt), 1);
        String shown = OldStart.texts(days);
        assertTrue(shown, !shown.contains("大青树下的小学 在线练习"));
    }

    @Test
    public void aMarkedCopyCannotBeMarkedAgain() {
        open("teacher01", NewZyDistributionListActivity.class, new Intent());
        // State "1" marks the copy as already marked for job 9101 and student 10004.
        NewZyScoreActivity copy = TeachingScreensTest.open(NewZyScoreActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewZyScoreActivity.class)
                .putExtra("jobId", "9101").putExtra("studentId", "10004").putExtra("realClassId", "101").putExtra("userId", "10001")
                .putExtra("state", "1").putExtra("studentName", "赵红"));
        android.view.View mark = copy.findViewById(R.id.pgBtn);
        // Either a disabled or a non-clickable submit button is enough to pass.
        assertTrue("a marked copy's submit button still takes taps", !(mark.isEnabled() && mark.isClickable()));
    }

    /** Taps the row at the position of a tree level's list, and lets what it opens load. */
    private static void tapRow(android.view.View level, int position) {
        ListView rows = (ListView) level.findViewById(R.id.listview);
        // The row view is built fresh from the adapter for the click, so the tap does not need the
        // row to be laid out.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
        OldStart.settle();
    }

    /** The filter's top tree level (a chapter or knowledge point list). */
    private static android.view.View level(HomeWorkFilterActivity filter, String tag) {
        // The level is found by fragment tag in the support fragment manager: "chapter" on the
        // textbook side, "knowledge" on the knowledge-point side.
        return filter.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The filter's papers, below its tree. */
    private static ListView papers(HomeWorkFilterActivity filter) {
        // The last view with id listview in the window is taken as the paper list, so this relies
        // on the papers coming after the tree levels in view order.
        List<android.view.View> lists = all(filter.getWindow().getDecorView(), R.id.listview);
        return (ListView) lists.get(lists.size() - 1);
    }

    @Test
    public void anOnlineJobIsBuiltFromATextbookChaptersPapers() {
        // teacherModule(4, 0) leaves the homework list reachable through its static activity
        // field, whose online button opens the create form.
        ModuleScreensTest.teacherModule(4, 0);
        com.jalrolix.timeep.activities.homework.HomeWorkListActivity.activity.findViewById(R.id.but_online).performClick();
        OnlineWorkCreateActivity form = TeachingScreensTest.next(OnlineWorkCreateActivity.class);
        // The form checks the name before the questions, so each empty commit shows a different
        // toast.
        form.findViewById(R.id.but_commit).performClick();
        assertEquals("请输入作业名称！", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) form.findViewById(R.id.work_name)).setText("大青树下的小学 课后练习");
        form.findViewById(R.id.but_commit).performClick();
        assertEquals("请选择题目！", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spinner_type)).setSelection(1);
        OldStart.settle();
        ((Spinner) form.findViewById(R.id.spinner_grade)).setSelection(2);
        OldStart.settle();
        String shown = OldStart.texts(form);
        assertTrue(shown, shown.contains("教材体系") && shown.contains("三年级") && shown.contains("人教版三年级语文上册"));
        form.findViewById(R.id.but_filter).performClick();
        // The filter is started for a result, and its intent opens the filter screen.
        Intent filterIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        HomeWorkFilterActivity filter = TeachingScreensTest.open(HomeWorkFilterActivity.class, filterIntent);
        // The first tap opens the first unit; the second tap, on the first row of the new level,
        // opens a lesson whose three papers are listed.
        tapRow(level(filter, "chapter"), 0);
        tapRow(level(filter, "chapter"), 0);
        ListView papers = papers(filter);
        assertEquals(3, papers.getAdapter().getCount());
        // The first two of the three papers are ticked, so the form's question list must show (2)
        // once the result comes back.
        for (int i = 0; i < 2; i++) {
            ((android.widget.CheckBox) papers.getAdapter().getView(i, null, papers).findViewById(R.id.question_check)).setChecked(true);
        }
        filter.findViewById(R.id.but_commit).performClick();
        shadowOf(form).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        shadowOf((ExpandableListView) form.findViewById(R.id.lv_question)).populateItems();
        assertTrue(OldStart.texts(form).contains("(2)"));
        form.findViewById(R.id.but_commit).performClick();
        OldStart.settle();
        assertEquals("添加作业成功", ShadowToast.getTextOfLatestToast());
        JsonObject job = StubServer.store().first("homework", "title", "大青树下的小学 课后练习");
        String sent = job.get("papers").toString();
        // Both papers must be sent with leafType "2" and leafId "111"; contains is used, so their
        // order does not matter.
        assertTrue(sent, sent.contains("{\"paperId\":\"801\",\"leafType\":\"2\",\"leafId\":\"111\"}")
                && sent.contains("{\"paperId\":\"802\",\"leafType\":\"2\",\"leafId\":\"111\"}"));
    }

    /** The filter's paper count, once the server's answer has had time to arrive with that count. */
    private static int papersOnceShown(HomeWorkFilterActivity filter, int expected) {
        // Settles up to 20 times until the count matches, then returns the count as it is, so the
        // caller's assertEquals reports the real count when the answer never arrives.
        for (int i = 0; i < 20 && papers(filter).getAdapter().getCount() != expected; i++) {
            OldStart.settle();
        }
        return papers(filter).getAdapter().getCount();
    }

    @Test
    public void theFilterNarrowsAKnowledgePointsPapersByDifficultyAndType() {
        // workType 2 with section 1 and subject 1 opens the filter on its knowledge tree.
        HomeWorkFilterActivity filter = open("teacher01", HomeWorkFilterActivity.class, new Intent()
                .putExtra("workType", 2).putExtra("sectionId", 1).putExtra("subjectId", 1));
        // The first tap opens the first point's children, and tapping row 1 of that level lists
        // two papers.
        tapRow(level(filter, "knowledge"), 0);
        String shown = TeachingScreensTest.rows((ListView) level(filter, "knowledge").findViewById(R.id.listview));
        assertTrue(shown, shown.contains("生字") && shown.contains("词语"));
        tapRow(level(filter, "knowledge"), 1);
        assertEquals(2, papers(filter).getAdapter().getCount());
        ((Spinner) filter.findViewById(R.id.spinner_difficulty)).setSelection(3);
        assertEquals(1, papersOnceShown(filter, 1));
        // Clearing the toasts makes the wait below stop on a new toast, not an older one.
        ShadowToast.reset();
        ((Spinner) filter.findViewById(R.id.spinner_type)).setSelection(2);
        // Settles up to 20 times until a toast appears.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
            OldStart.settle();
        }
        assertEquals("没有相关题目，请重新选择！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, papers(filter).getAdapter().getCount());
    }

    @Test
    public void aPaperTickedAndUntickedAcrossAFilterChangeIsNotReturned() {
        HomeWorkFilterActivity filter = open("teacher01", HomeWorkFilterActivity.class, new Intent()
                .putExtra("workType", 2).putExtra("sectionId", 1).putExtra("subjectId", 1));
        // Paper 0 is ticked, then the filter narrows to one paper and widens back to two,
        // reloading the list each time.
        tapRow(level(filter, "knowledge"), 0);
        tapRow(level(filter, "knowledge"), 1);
        ListView papers = papers(filter);
        assertEquals(2, papers.getAdapter().getCount());
        ((android.widget.CheckBox) papers.getAdapter().getView(0, null, papers).findViewById(R.id.question_check)).setChecked(true);
        ((Spinner) filter.findViewById(R.id.spinner_difficulty)).setSelection(3);
        assertEquals(1, papersOnceShown(filter, 1));
        ((Spinner) filter.findViewById(R.id.spinner_difficulty)).setSelection(0);
        assertEquals(2, papersOnceShown(filter, 2));
        papers = papers(filter);
        ((android.widget.CheckBox) papers.getAdapter().getView(0, null, papers).findViewById(R.id.question_check)).setChecked(false);
        filter.findViewById(R.id.but_commit).performClick();
        assertEquals(0, ((List<?>) shadowOf(filter).getResultIntent().getSerializableExtra("data")).size());
    }

    @Test
    public void theMicroLessonMakerTakesAChapterFromTheTree() {
        AddMicroClassActivity maker = open("teacher01", AddMicroClassActivity.class, new Intent());
        // Stage 0 and grade 2 are picked from the CustomSpinner popups.
        choose(maker, R.id.stage_spinner, 0);
        choose(maker, R.id.grade_spinner, 2);
        ((android.widget.EditText) maker.findViewById(R.id.microclass_name_edit)).setText("铺满金色巴掌的水泥道 朗读");
        maker.findViewById(R.id.save_button).performClick();
        // Saving with a name but no chapter shows the 请选择章节 toast.
        assertEquals("请选择章节", ShadowToast.getTextOfLatestToast());
        maker.findViewById(R.id.chapter_button).performClick();
        Intent treeIntent = shadowOf(maker).getNextStartedActivityForResult().intent;
        MicroJcQueryActivity tree = TeachingScreensTest.open(MicroJcQueryActivity.class, treeIntent);
        // Opening the first unit and pressing back_imgview must show the units again without that
        // unit's lessons.
        tapRow(tree.getFragmentManager().findFragmentByTag("chapter").getView(), 0);
        tree.findViewById(R.id.back_imgview).performClick();
        OldStart.settle();
        String shown = OldStart.texts(tree);
        assertTrue(shown, shown.contains("第一单元") && shown.contains("第二单元") && !shown.contains("2 花的学校"));
        // Row 1 opens the second unit, and its first lesson ends the tree with the chapter it
        // returns.
        tapRow(tree.getFragmentManager().findFragmentByTag("chapter").getView(), 1);
        tapRow(tree.getFragmentManager().findFragmentByTag("chapter").getView(), 0);
        shadowOf(maker).receiveResult(treeIntent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        android.widget.Button chapter = (android.widget.Button) maker.findViewById(R.id.chapter_button);
        assertEquals("5 铺满金色巴掌的水泥道", chapter.getText().toString());
        // getTag returns an Object, so 121 is boxed and the check passes only for an Integer tag
        // of 121, not the text "121".
        assertEquals(121, chapter.getTag());
    }

    @Test
    public void anOnlineJobKeepsThePapersOfTwoPicks() {
        HomeWorkQueryActivity form = open("teacher01", HomeWorkQueryActivity.class, new Intent());
        // Each pass picks leaf 311 again and opens a new paper list: pass 0 ticks the first paper,
        // and pass 1 moves to the next paper and ticks it.
        for (int pick = 0; pick < 2; pick++) {
            form.findViewById(R.id.addOnLineWorkImg).performClick();
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), OnlineQueryActivity.RESULT_SUCCEED,
                    new Intent().putExtra("path", "字词-生字").putExtra("type", 0).putExtra("leafId", 311));
            Intent papersIntent = shadowOf(form).getNextStartedActivity();
            NewZyTeacherQuery papers = TeachingScreensTest.open(NewZyTeacherQuery.class, papersIntent);
            if (pick == 1) {
                papers.findViewById(R.id.nextTxt).performClick();
            }
            papers.findViewById(R.id.selectCb).performClick();
            papers.findViewById(R.id.sendButton).performClick();
            shadowOf(form).receiveResult(papersIntent, shadowOf(papers).getResultCode(), shadowOf(papers).getResultIntent());
        }
        String shown = LessonPackagesTest.rows(form.findViewById(R.id.homeworkquery_list));
        // The form's list must hold questions from both picks, numbered 第1题 and 第2题.
        assertTrue(shown, shown.contains("第1题") && shown.contains("第2题"));
        ((android.widget.EditText) form.findViewById(R.id.bt)).setText("两次选题");
        form.findViewById(R.id.tj).performClick();
        OldStart.settle();
        JsonObject job = StubServer.store().first("homework", "title", "两次选题");
        // The record is deleted as soon as it is read, before the assertion, so a failing check
        // does not leave it in the store.
        StubServer.store().delete("homework", r -> r == job);
        assertEquals("[{\"paperId\":\"801\",\"leafType\":\"1\",\"leafId\":\"311\"},{\"paperId\":\"804\",\"leafType\":\"1\",\"leafId\":\"311\"}]",
                job.get("papers").toString());
    }

    @Test
    public void theChapterTreeStartsAgainFromItsRootWhenRecreated() {
        AddMicroClassActivity maker = open("teacher01", AddMicroClassActivity.class, new Intent());
        choose(maker, R.id.stage_spinner, 0);
        choose(maker, R.id.grade_spinner, 2);
        maker.findViewById(R.id.chapter_button).performClick();
        org.robolectric.android.controller.ActivityController<MicroJcQueryActivity> tree = org.robolectric.Robolectric
                .buildActivity(MicroJcQueryActivity.class, shadowOf(maker).getNextStartedActivityForResult().intent).setup();
        OldStart.settle();
        tree.recreate();
        OldStart.settle();
        // After recreate the back stack must hold one entry, and the units are shown again.
        assertEquals(1, tree.get().getFragmentManager().getBackStackEntryCount());
        String shown = OldStart.texts(tree.get());
        assertTrue(shown, shown.contains("第一单元") && shown.contains("第二单元"));
    }

    /** Picks the entry at the position in the list a CustomSpinner drops down. */
    private static void choose(android.app.Activity screen, int id, int position) {
        screen.findViewById(id).performClick();
        // Clicking the spinner opens its popup, held in the static CustomSpinner.popWin, whose
        // content view is the entry list.
        ListView entries = (ListView) com.jalrolix.timeep.custom.CustomSpinner.popWin.getContentView();
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, 0);
        OldStart.settle();
    }
}
