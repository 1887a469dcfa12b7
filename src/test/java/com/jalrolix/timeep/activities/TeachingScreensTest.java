/*
 * Drives the teacher's and parent's teaching screens against the store behind StubServer. Tests
 * seed rows with insert, then open screens either through a module host from ModuleScreensTest or
 * directly with open. They find list rows by their shown text and follow each tap into the screen
 * it started with next. Tests that add rows delete them by their content before ending, so the
 * rows are gone when other tests read StubServer.store().
 */
package com.jalrolix.timeep.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.homework.HomeWorkFilterActivity;
import com.jalrolix.timeep.activities.homework.HomeWorkListActivity;
import com.jalrolix.timeep.activities.homework.OnlineWorkCreateActivity;
import com.jalrolix.timeep.activities.homework.WrittenWorkDetailActivity;
import com.jalrolix.timeep.activities.prepare.PackageListActivity;
import com.jalrolix.timeep.custom.view.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older side's teaching screens: homework management, package and micro-lesson talk, scores, an activity's works. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class TeachingScreensTest {

    /** The screen the last tap started, opened. */
    static <T extends Activity> T next(Class<T> type) {
        // The Intent is read from the application's shadow rather than from a given screen, so
        // this works whichever screen made the tap.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), open.getComponent().getClassName());
        return open(type, open);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the screen through create, start, resume and visible; OldStart.settle is
        // then called before the screen is handed back.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        OldStart.settle();
        return screen;
    }

    /** A screen the host starts once the teacher has picked her first class. */
    private static <T extends Activity> T teacherScreen(Class<T> type) {
        // chosenClass("teacher01") supplies the Context the Intent is built from; the Intent names
        // only the component and carries no extras.
        return open(type, new Intent(ModuleScreensTest.chosenClass("teacher01"), type));
    }

    /** A piece of homework given to class 101 just now. */
    private static void homework(String title, String teacher) {
        JsonObject row = new JsonObject();
        // Only class 101 is set, so the row only belongs to screens showing that class's homework.
        row.addProperty("classId", "101");
        row.addProperty("subject", "语文");
        row.addProperty("teacherName", teacher);
        row.addProperty("title", title);
        row.addProperty("content", "听写第三单元词语。");
        // Store.now() is also what aParentSeesTheChildsHomework matches, by its first ten
        // characters.
        row.addProperty("assignTime", Store.now());
        StubServer.store().insert("homework", "id", row);
    }

    private static ListView list(Activity screen, int id) {
        // The layout holds a PullToRefreshListView, and its rows live in the ListView returned by
        // getRefreshableView.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** What the list's rows show, one text a line. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // The index runs from after the header views to before the footer views, so the
        // pull-to-refresh header and footer texts are left out; each row is built fresh by the
        // adapter with no convertView.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            OldStart.texts(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    /** Opens the list's row showing the text, through the row's view of the given id (its own click when 0). */
    private static void tap(ListView list, String text, int id) {
        // Same header-to-footer range as rows, so the positions passed to performItemClick match
        // the wrapped adapter's indexes.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder shown = new StringBuilder();
            OldStart.texts(row, shown);
            if (shown.toString().contains(text)) {
                if (id == 0) {
                    // With id 0 the whole row is clicked through the list, which fires its
                    // item-click listener with position i and row id 0.
                    list.performItemClick(row, i, 0);
                } else {
                    // The row is freshly built and not attached to the list, so this click only
                    // does something if getView set a listener on that child.
                    row.findViewById(id).performClick();
                }
                return;
            }
        }
        // The message lists every row that was shown, so a failure tells what was there instead.
        throw new AssertionError(text + " not in " + rows(list));
    }

    @Test
    public void theTeachersHomeworkListShowsWhatSheGaveAndPreviewsIt() {
        // The two homework rows have different teacher names; the assertion below expects only the
        // first of them in this list.
        homework("词语听写", "王芳");
        homework("美术作业", "李老师");
        // The module opened by teacherModule(4, 0) leaves its screen in the static
        // HomeWorkListActivity.activity, which the next line reads.
        ModuleScreensTest.teacherModule(4, 0);
        ListView works = list(HomeWorkListActivity.activity, R.id.work_listview);
        String shown = rows(works);
        assertTrue(shown, shown.contains("词语听写") && shown.contains("作业通知") && !shown.contains("美术作业"));
        tap(works, "词语听写", R.id.work_preview);
        String preview = OldStart.texts(next(WrittenWorkDetailActivity.class));
        assertTrue(preview, preview.contains("词语听写") && preview.contains("听写第三单元词语。"));
        // Both homework rows share this content, so the one delete removes the two of them.
        StubServer.store().delete("homework", r -> "听写第三单元词语。".equals(Store.text(r, "content")));
    }

    @Test
    public void aHomeworkPreviewStaysOnARotation() {
        homework("词语听写", "王芳");
        ModuleScreensTest.teacherModule(4, 0);
        tap(list(HomeWorkListActivity.activity, R.id.work_listview), "词语听写", R.id.work_preview);
        // The preview is built from the Intent the tap started, so it can be recreated through its
        // controller afterwards.
        org.robolectric.android.controller.ActivityController<WrittenWorkDetailActivity> preview = Robolectric.buildActivity(
                WrittenWorkDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The row is deleted before recreate, so the assertion only holds if the rotated screen
        // shows the homework without loading that row again.
        StubServer.store().delete("homework", r -> "听写第三单元词语。".equals(Store.text(r, "content")));
        String shown = OldStart.texts(preview.recreate().get());
        assertTrue(shown, shown.contains("词语听写") && shown.contains("听写第三单元词语。"));
    }

    @Test
    public void moreHomeworkLoadsWhileTheListIsLaidOut() throws InterruptedException {
        // Opened directly, with bt holding a subject and sj a date; 7 is how many rows the helper
        // must report a pull-up added while the list was laid out.
        JrzyInfoActivity works = open(JrzyInfoActivity.class, new Intent().putExtra("bt", "语文").putExtra("sj", "2026-12-18"));
        assertEquals(7, OldStart.rowsAddedByAPullUpWhileLaidOut(works));
    }

    @Test
    public void theOnlineHomeworkFormOpensWithItsQuestionFilter() {
        ModuleScreensTest.teacherModule(4, 0);
        // Each tap is followed into the screen it started with next, so the filter is reached
        // through the online form.
        HomeWorkListActivity.activity.findViewById(R.id.but_online).performClick();
        next(OnlineWorkCreateActivity.class).findViewById(R.id.but_filter).performClick();
        HomeWorkFilterActivity filter = next(HomeWorkFilterActivity.class);
        // Exactly one child must be put into the filter's container once it is set up.
        assertEquals(1, ((ViewGroup) filter.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void aTeacherOpensTheScoreForm() {
        // teacherModule(3, 2) leaves the score screen in the static XscjActivity.xscj, whose add
        // button opens the form.
        ModuleScreensTest.teacherModule(3, 2);
        XscjActivity.xscj.findViewById(R.id.xsci_add_father).performClick();
        String shown = OldStart.texts(next(AddScoreActivity.class));
        assertTrue(shown, shown.contains("上学期"));
    }

    @Test
    public void aParentSeesTheChildsHomework() {
        homework("词语听写", "王芳");
        // chosenClassModule returns the host, whose LocalActivityManager holds the module screen
        // that is read on the next line.
        MainHostActivity host = ModuleScreensTest.chosenClassModule("parent01", 4, 0);
        String shown = OldStart.texts(host.getLocalActivityManager().getCurrentActivity());
        // The subject and the date are shown run together, so the check joins 语文 with the first
        // ten characters of Store.now(), the time the seeded row was given.
        assertTrue(shown, shown.contains("语文" + Store.now().substring(0, 10)));
        StubServer.store().delete("homework", r -> "听写第三单元词语。".equals(Store.text(r, "content")));
    }

    @Test
    public void aWorkOfASchoolActivityOpens() {
        // module("student02", 1, 1) opens a module whose current screen lists school activities
        // under the id lv.
        MainHostActivity host = ModuleScreensTest.module("student02", 1, 1);
        // Id 0 makes tap click the whole row, which starts the activity's own screen.
        tap(list(host.getLocalActivityManager().getCurrentActivity(), R.id.lv), "冬季读书月", 0);
        HdJJActivity2 activity = next(HdJJActivity2.class);
        ListView works = (ListView) activity.findViewById(R.id.lv);
        tap(works, "《夏洛的网》读后感", 0);
        String shown = OldStart.texts(next(ZpInfoActivity.class));
        assertTrue(shown, shown.contains("作品详情") && shown.contains("评论"));
    }

    @Test
    public void aCommentOnALessonPackageIsListed() {
        MainHostActivity host = ModuleScreensTest.module("student02", 1, 2);
        // The package list is found from the decor view by the PrePackageInfo bean class rather
        // than by a view id.
        ListView packages = ModuleScreensTest.findList(host.getWindow().getDecorView(), com.jalrolix.timeep.bean.PrePackageInfo.class);
        tap(packages, "《秋天的雨》预习", 0);
        next(WlbkInfoActivity.class).findViewById(R.id.pl).performClick();
        WlbkPlActivity comments = next(WlbkPlActivity.class);
        ((EditText) comments.findViewById(R.id.re_edit)).setText("我读了三遍。");
        comments.findViewById(R.id.send).performClick();
        // The list is read only after OldStart.settle has run, so the sent comment can be among
        // its rows.
        OldStart.settle();
        String shown = rows(list(comments, R.id.lv));
        assertTrue(shown, shown.contains("赵红") && shown.contains("我读了三遍。") && shown.contains("李明"));
        StubServer.store().delete("packageReviews", r -> "我读了三遍。".equals(Store.text(r, "replyContent")));
        // The private field info is read by reflection to check the name the comment was sent
        // under, not only the one shown in the list.
        com.jalrolix.timeep.bean.PrePackageDebateInfo sent = org.robolectric.util.ReflectionHelpers.getField(comments, "info");
        assertEquals("the comment goes out under its writer's name", "赵红", sent.getReplyName());
    }

    @Test
    public void morePackageCommentsAnsweredWithAMessageSayItFailed() throws Exception {
        // Twenty comments for package 8001 are stored before the screen opens; the finally block
        // removes them by their content prefix.
        for (int i = 1; i <= 20; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("packageId", 8001);
            row.addProperty("talkUserId", 0);
            row.addProperty("talkName", "");
            row.addProperty("replyUserId", 10004);
            row.addProperty("replyName", "赵红");
            row.addProperty("replyContent", "读后感" + i);
            row.addProperty("createTime", "2026-12-14 08:00:00");
            StubServer.store().insert("packageReviews", null, row);
        }
        com.sun.net.httpserver.HttpServer busy = ModuleScreensTest.busyService();
        String service = com.jalrolix.timeep.utils.WebConfig.SERVICE_URL;
        try {
            LessonPackagesTest.signIn("student02");
            // The screen loads its first comments before SERVICE_URL is changed, so only the
            // pull-up's request goes to the busy service.
            WlbkPlActivity comments = LessonPackagesTest.open(WlbkPlActivity.class, new Intent().putExtra("packageId", 8001));
            // SERVICE_URL is a static field, so this change reaches every later request until the
            // finally block puts the saved value back.
            com.jalrolix.timeep.utils.WebConfig.SERVICE_URL = "http://127.0.0.1:" + busy.getAddress().getPort() + "/";
            ((PullToRefreshListView) comments.findViewById(R.id.lv)).startPullUpRefresh();
            OldStart.settle();
            assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        } finally {
            com.jalrolix.timeep.utils.WebConfig.SERVICE_URL = service;
            // stop(0) shuts the busy server down without waiting, even when an assertion above has
            // failed.
            busy.stop(0);
            StubServer.store().delete("packageReviews", r -> String.valueOf(Store.text(r, "replyContent")).startsWith("读后感"));
        }
    }

    @Test
    public void aPackageDiscussionTakesAComment() {
        // The package list is opened straight from the class choice rather than through a module
        // host.
        BkbListActivity packages = teacherScreen(BkbListActivity.class);
        tap(list(packages, R.id.my_bkb_listview), "《秋天的雨》预习", R.id.bkb_discuss);
        DiscussActivity talk = next(DiscussActivity.class);
        // The stored discussion is checked before sending, so the assertion after the send shows
        // the new comment was added to it.
        assertTrue(rows(list(talk, R.id.discuss_listview)), rows(list(talk, R.id.discuss_listview)).contains("老师，生字我都圈好了。"));
        ((EditText) talk.findViewById(R.id.message_edit)).setText("圈得很认真。");
        talk.findViewById(R.id.send_button).performClick();
        OldStart.settle();
        String shown = rows(list(talk, R.id.discuss_listview));
        assertTrue(shown, shown.contains("圈得很认真。") && shown.contains("王芳"));
        // Only the comment sent here is deleted; the stored discussion stays for the other tests.
        StubServer.store().delete("packageReviews", r -> "圈得很认真。".equals(Store.text(r, "replyContent")));
    }

    @Test
    public void thePackageCommentsDialogShowsTheComments() {
        PackageListActivity packages = teacherScreen(PackageListActivity.class);
        tap(list(packages, R.id.my_bkb_listview), "《秋天的雨》预习", R.id.bkb_comment);
        OldStart.settle();
        // The comment button opens a dialog rather than a screen, so the latest dialog is read
        // through ShadowDialog; its list is again the ListView inside a PullToRefreshListView.
        Dialog talk = ShadowDialog.getLatestDialog();
        String shown = rows(((PullToRefreshListView) talk.findViewById(R.id.discuss_listview)).getRefreshableView());
        assertTrue(shown, shown.contains("老师，生字我都圈好了。") && shown.contains("李明"));
    }

    @Test
    public void aMicroLessonsDiscussionOpens() {
        MainHostActivity host = ModuleScreensTest.teacherModule(4, 2);
        tap(list(host.getLocalActivityManager().getCurrentActivity(), R.id.micro_class_listview), "秋天的雨 朗读指导", R.id.class_discuss);
        // Sending with the message box left empty must stop at the toast 请输入内容.
        next(MicroDiscussActivity.class).findViewById(R.id.send_button).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMicroLessonMakerOpensTheChapterTree() {
        AddMicroClassActivity maker = teacherScreen(AddMicroClassActivity.class);
        maker.findViewById(R.id.chapter_button).performClick();
        MicroJcQueryActivity tree = next(MicroJcQueryActivity.class);
        // The chapter tree must hold exactly one child in frameContainer once it is set up.
        assertEquals(1, ((ViewGroup) tree.findViewById(R.id.frameContainer)).getChildCount());
    }
}
