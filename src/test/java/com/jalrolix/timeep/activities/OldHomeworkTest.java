package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.homework.HomeWorkFilterActivity;
import com.jalrolix.timeep.homework.bean.OnlineJobLeafInfo;
import com.jalrolix.timeep.utils.GsonUtils;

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

/** The older side's homework screens outside 作业管理: who has not handed work in, a job's papers, a child's work, assigning, the knowledge tree. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class OldHomeworkTest {

    @Test
    public void theStudentsWhoHaveNotHandedWorkInAreListed() {
        String shown = OldStart.texts(open("teacher01", CorrectActivity.class, new Intent()
                .putExtra("homeWorkId", "9001").putExtra("realClassId", "101").putExtra("homeWorkName", "背诵课文")));
        assertTrue(shown, shown.contains("李明") && shown.contains("赵红"));
        shown = OldStart.texts(open("teacher01", CorrectActivity.class, new Intent()
                .putExtra("homeWorkId", "9101").putExtra("realClassId", "101").putExtra("homeWorkName", "大青树下的小学 在线练习")));
        assertTrue(shown, !shown.contains("李明") && !shown.contains("赵红"));
    }

    @Test
    public void aStudentChecksTheJobsPapers() {
        CheckPaperActivity check = open("student01", CheckPaperActivity.class, new Intent()
                .putExtra("childName", "大青树下的小学 在线练习").putExtra("thumbnailPaths", "9101"));
        String shown = OldStart.texts(check);
        assertTrue(shown, shown.contains("第1题") && shown.contains("第2题"));
        open("student01", CheckPaperActivity.class, new Intent().putExtra("thumbnailPaths", "1"));
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aParentSeesTheChildsWorkByDayAndSubject() {
        HomeWorkListActivity list = open("parent01", HomeWorkListActivity.class, new Intent());
        ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.work_list);
        shadowOf(groups).populateItems();
        String shown = OldStart.texts(list);
        assertTrue(shown, shown.contains("语文") && shown.contains("数学"));
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        OldStart.settle();
        shadowOf(groups).populateItems();
        shown = OldStart.texts(list);
        assertTrue(shown, shown.contains("背诵课文") && shown.contains("生字"));
        list.findViewById(R.id.search_iv).performClick();
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJobIsGivenToAWholeClass() {
        DistributionActivity give = open("teacher01", DistributionActivity.class, new Intent()
                .putExtra("jobId", "9102").putExtra("submitTime", "2026-12-20"));
        give.findViewById(R.id.send_letter).performClick();
        OldStart.settle();
        assertEquals("请选择发送人员!", ShadowToast.getTextOfLatestToast());
        ExpandableListView classes = (ExpandableListView) give.findViewById(R.id.send_letter_expandableListView);
        all(classes, R.id.send_letter_cb).get(1).performClick();
        give.findViewById(R.id.send_letter).performClick();
        OldStart.settle();
        assertEquals("作业分配成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.store().find("jobCopies", r -> "9102".equals(Store.text(r, "jobId"))
                && "10005".equals(Store.text(r, "studentId"))).size());
    }

    @Test
    public void aKnowledgePointIsPickedFromTheTree() {
        OnlineQueryActivity query = open("teacher01", OnlineQueryActivity.class, new Intent()
                .putExtra(OnlineQueryActivity.INIT_KEY, OnlineQueryActivity.INIT_ZSD));
        ListView points = (ListView) query.findViewById(R.id.zsdListView);
        String shown = OldStart.texts(query);
        assertTrue(shown, shown.contains("字词") && shown.contains("阅读理解"));
        points.performItemClick(points.getChildAt(0), 0, 0);
        OldStart.settle();
        shown = OldStart.texts(query);
        assertTrue(shown, shown.contains("生字") && shown.contains("词语"));
        points.performItemClick(points.getChildAt(0), 0, 0);
        assertEquals(OnlineQueryActivity.RESULT_SUCCEED, shadowOf(query).getResultCode());
        assertEquals("字词-生字", shadowOf(query).getResultIntent().getStringExtra("path"));
        assertEquals(311, shadowOf(query).getResultIntent().getIntExtra("leafId", 0));
    }

    @Test
    public void aTextbooksChaptersOpenFromItsGradeAndVersion() {
        OnlineQueryActivity query = open("teacher01", OnlineQueryActivity.class, new Intent()
                .putExtra(OnlineQueryActivity.INIT_KEY, OnlineQueryActivity.INIT_JCTX));
        ((android.widget.Spinner) query.findViewById(R.id.rl_class)).setSelection(2);
        OldStart.settle();
        String shown = OldStart.texts(query);
        assertTrue(shown, shown.contains("三年级") && shown.contains("人教版三年级语文上册") && shown.contains("第一单元") && shown.contains("第二单元"));
        ListView chapters = (ListView) query.findViewById(R.id.zsdListView);
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        OldStart.settle();
        shown = OldStart.texts(query);
        assertTrue(shown, shown.contains("1 大青树下的小学") && shown.contains("2 花的学校"));
    }

    @Test
    public void anOnlineJobIsBuiltFromAKnowledgePointsPapers() {
        HomeWorkQueryActivity form = open("teacher01", HomeWorkQueryActivity.class, new Intent());
        form.findViewById(R.id.tj).performClick();
        assertEquals("内容不全无法提交", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.addOnLineWorkImg).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), OnlineQueryActivity.RESULT_SUCCEED,
                new Intent().putExtra("path", "字词-生字").putExtra("type", 0).putExtra("leafId", 311));
        Intent papersIntent = shadowOf(form).getNextStartedActivity();
        NewZyTeacherQuery papers = org.robolectric.Robolectric.buildActivity(NewZyTeacherQuery.class, papersIntent).setup().get();
        OldStart.settle();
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
        assertEquals("101", Store.text(job, "classId"));
        assertEquals("[{\"paperId\":\"801\",\"leafType\":\"1\",\"leafId\":\"311\"},{\"paperId\":\"804\",\"leafType\":\"1\",\"leafId\":\"311\"}]",
                job.get("papers").toString());
    }

    @Test
    public void aDaysJobsLeadToTheStudentsCopiesAndTheirComment() {
        NewZyDistributionListActivity days = open("teacher01", NewZyDistributionListActivity.class, new Intent());
        days.findViewById(R.id.newzy_TimeSearchTxt).performClick();
        android.app.DatePickerDialog pick = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pick.updateDate(2026, 11, 11);
        pick.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
        assertTrue(OldStart.texts(days).contains("大青树下的小学 在线练习"));
        ListView jobs = (ListView) days.findViewById(R.id.newzy_QueryList);
        jobs.performItemClick(jobs.getChildAt(0), 0, 0);
        NewZyScoreListActivity copies = org.robolectric.Robolectric.buildActivity(NewZyScoreListActivity.class,
                shadowOf(days).getNextStartedActivity()).setup().get();
        OldStart.settle();
        String shown = OldStart.texts(copies);
        assertTrue(shown, shown.contains("李明") && shown.contains("赵红"));
        ListView students = (ListView) copies.findViewById(R.id.scoreListView);
        students.performItemClick(students.getChildAt(1), 1, 0);
        NewZyScoreActivity copy = org.robolectric.Robolectric.buildActivity(NewZyScoreActivity.class,
                shadowOf(copies).getNextStartedActivity()).setup().get();
        OldStart.settle();
        assertEquals("答得认真，民族要写全。", ((android.widget.EditText) copy.findViewById(R.id.pyEdit)).getText().toString());
    }

    /** The question filter (HomeWorkFilterActivity) waits for its layout's container (issue L); its lists, read as the screen reads them. */
    @Test
    public void theFilterNarrowsAChaptersPapersByDifficultyAndType() {
        StubServer.start();
        com.jalrolix.timeep.dao.LearningCenterDao dao = com.jalrolix.timeep.service.RepositoryService.getLearningCenterDao();
        String[] lists = com.jalrolix.timeep.utils.StringUtil.removeAnyTypeStr(dao.findPaperDifficultyAndTypeList()).split("#&#");
        assertEquals("较难（0.3~0.5）", GsonUtils.jsonToList(lists[0], HomeWorkFilterActivity.Difficulty.class).get(2).catName);
        assertEquals("多选题", GsonUtils.jsonToList(lists[1], HomeWorkFilterActivity.QuestionType.class).get(1).questionName);
        assertEquals(3, GsonUtils.jsonToList(dao.findPaperListByLeafTypeId("111", "2", 0, 0), OnlineJobLeafInfo.class).size());
        List<OnlineJobLeafInfo> hard = GsonUtils.jsonToList(dao.findPaperListByLeafTypeId("111", "2", 3, 1), OnlineJobLeafInfo.class);
        assertEquals(1, hard.size());
        assertEquals(802, hard.get(0).getPaperId());
    }
}
