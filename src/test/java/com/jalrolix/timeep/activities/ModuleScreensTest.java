/*
 * Drives the main screen into its module screens and checks what they show and what they write to
 * the StubServer store. Helpers log in through OldStart.login, pass through the class chooser when
 * needed, and tick a bottom and then a top radio button, with OldStart.settle() after each step.
 * Tests then search the host window's view tree, which includes the embedded screens, for lists or
 * views, click rows, and build each started screen from the intent recorded on the application's
 * shadow. Tests that add rows to the store delete them at the end.
 */
package com.jalrolix.timeep.activities;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.Store;
import stubserver.StubServer;

/** The module screens the main screen's tree opens (教务中心, 班级资讯), with what the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class ModuleScreensTest {

    /** Opens the main screen as the user and picks a bottom tab, then a top tab. */
    static MainHostActivity module(String user, int bottom, int top) {
        // Each click is followed by settle, so that the next tab group exists before it is read.
        // bottom and top are child indices in the two radio groups; for example, (3, 1) is the
        // fourth bottom button and then the second top one.
        MainHostActivity host = Robolectric.buildActivity(MainHostActivity.class, OldStart.login(user)).setup().get();
        OldStart.settle();
        ((RadioButton) ((RadioGroup) host.findViewById(R.id.bottomRadioGroup)).getChildAt(bottom)).setChecked(true);
        OldStart.settle();
        ((RadioButton) ((RadioGroup) host.findViewById(R.id.hosttopRadioGroup)).getChildAt(top)).setChecked(true);
        OldStart.settle();
        return host;
    }

    /** The teacher (two classes) picks the first class, then a bottom tab and a top tab. */
    static MainHostActivity teacherModule(int bottom, int top) {
        // Same path as any user who has to pick a class, using the teacher's account.
        return chosenClassModule("teacher01", bottom, top);
    }

    /** A user who picks a class first (a teacher with two classes, a parent) takes the first one. */
    static MainHostActivity chosenClassModule(String user, int bottom, int top) {
        BjselectorActivity select = chosenClass(user);
        // The chooser's row click leaves the main screen's intent on its shadow, and the host is
        // built from it.
        MainHostActivity host = Robolectric.buildActivity(MainHostActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        OldStart.settle();
        ((RadioButton) ((RadioGroup) host.findViewById(R.id.bottomRadioGroup)).getChildAt(bottom)).setChecked(true);
        OldStart.settle();
        ((RadioButton) ((RadioGroup) host.findViewById(R.id.hosttopRadioGroup)).getChildAt(top)).setChecked(true);
        OldStart.settle();
        return host;
    }

    /** The user logs in and takes the first class offered. */
    static BjselectorActivity chosenClass(String user) {
        // Settles before reading the list, so that its rows are filled.
        BjselectorActivity select = Robolectric.buildActivity(BjselectorActivity.class, OldStart.login(user)).setup().get();
        OldStart.settle();
        ListView classes = (ListView) select.findViewById(R.id.listview);
        // getChildAt(0) is the first row view shown, so this picks the first class offered.
        classes.performItemClick(classes.getChildAt(0), 0, 0);
        return select;
    }

    @Test
    public void aTeacherSeesHerPackagesMicroClassesAndWeek() {
        // Bottom index 4, top index 2: the teacher's own package appears and an item of another
        // subject must not.
        String shown = OldStart.texts(teacherModule(4, 2));
        assertTrue(shown, shown.contains("秋天的雨 朗读指导") && !shown.contains("两位数乘一位数"));
        // A second, separate opening of the same bottom tab is used for the week view.
        shown = OldStart.texts(teacherModule(4, 3));
        assertTrue(shown, shown.contains("星期一"));
    }

    @Test
    public void aParentReadsTheChildsComments() {
        String shown = OldStart.texts(chosenClassModule("parent01", 3, 3));
        // The parent sees the child's comment, while a comment that belongs to another student
        // must be absent.
        assertTrue(shown, shown.contains("积极发言") && !shown.contains("作文进步很大"));
    }

    @Test
    public void aContactWithoutAPictureIsNotSent() {
        MainHostActivity host = module("student02", 3, 4);
        // The form is built directly from an intent created on the host rather than opened through
        // a click.
        AddTxlActivity add = Robolectric.buildActivity(AddTxlActivity.class,
                new Intent(host, AddTxlActivity.class).putExtra("isadd", "add")).setup().get();
        ((EditText) add.findViewById(R.id.addtxl_edt_name)).setText("校医室");
        ((EditText) add.findViewById(R.id.addtxl_edt_number)).setText("0571-88880003");
        // Only a name and a number are entered; no picture is set before submitting.
        add.findViewById(R.id.btn_done).performClick();
        OldStart.settle();
        assertEquals("联系人信息不全，无法提交", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No addressBook row with that name may exist after the refusal.
        assertEquals(0, StubServer.store().find("addressBook", r -> "校医室".equals(Store.text(r, "timeUserName"))).size());
    }

    @Test
    public void theHomeScreenShowsTheClassNewsAndLessons() {
        MainHostActivity host = Robolectric.buildActivity(MainHostActivity.class, OldStart.login("student02")).setup().get();
        OldStart.settle();
        // Without any tab click, the current embedded screen is the home screen, and its text
        // holds a class notice and lesson lines.
        String shown = OldStart.texts(host.getLocalActivityManager().getCurrentActivity());
        assertTrue(shown, shown.contains("本周五下午三点在教室召开家长会") && shown.contains("上午:"));
    }

    @Test
    public void aChangedNicknameIsSaved() {
        // student03 is a different user from the one most tests log in as, and maps to userId
        // 10005 below.
        MainHostActivity host = module("student03", 3, 0);
        SiUserManagerActivity profile = Robolectric.buildActivity(SiUserManagerActivity.class, new Intent(host, SiUserManagerActivity.class)).setup().get();
        ((EditText) profile.findViewById(R.id.NickNameEidt)).setText("杰杰");
        profile.findViewById(R.id.tj).performClick();
        OldStart.settle();
        // The nickname is read straight from the users row in the store, not from the screen.
        assertEquals("杰杰", Store.text(StubServer.store().first("users", "userId", "10005"), "nickName"));
        assertEquals("修改成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Writes the nickName back into the store, so that later tests reading this user see a
        // fixed value again.
        StubServer.store().first("users", "userId", "10005").addProperty("nickName", "小杰");
    }

    @Test
    public void theRosterListsTheClassmates() {
        MainHostActivity host = module("student02", 3, 0);
        String shown = OldStart.texts(host);
        // Prints the collected text to the test output next to the assertion message.
        System.out.println(shown);
        assertTrue(shown, shown.contains("李明") && shown.contains("赵红"));
    }

    @Test
    public void schoolNewsOpenFirstInClassNews() {
        String shown = OldStart.texts(module("student02", 1, 0));
        System.out.println(shown);
        assertTrue(shown, shown.contains("我校举行冬季运动会"));
    }

    @Test
    public void aSchoolNewsItemOpensOnItsPage() {
        // Searches the whole host window, embedded screens included, for the list whose rows are
        // SchoolNews, since the window holds more than one list.
        ListView news = findList(module("student02", 1, 0).getWindow().getDecorView(), com.jalrolix.timeep.bean.SchoolNews.class);
        // Header rows come first, so the first data row sits at the header count; for example, 1
        // when there is one header.
        int first = news.getHeaderViewsCount();
        news.performItemClick(news.getAdapter().getView(first, null, news), first, 0);
        // The click happens inside an embedded screen, so the started intent is read from the
        // application's shadow instead of the host's.
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // OldStart.page turns the opened detail screen into the string that the assertion searches
        // for the title and the body.
        String page = OldStart.page(Robolectric.buildActivity(XyzxInfoActivity.class, open).setup().get());
        assertTrue(page, page.contains("我校举行冬季运动会") && page.contains("12月10日，我校举行了冬季运动会。"));
    }

    @Test
    public void classDynamicsShowTheClassNotices() {
        String shown = OldStart.texts(module("student02", 1, 2));
        System.out.println(shown);
        // Only notices of this class are listed; a notice for another class must not appear.
        assertTrue(shown, shown.contains("周五家长会") && !shown.contains("二班值日安排"));
    }

    @Test
    public void privateLettersListTheConversations() {
        MainHostActivity host = module("student02", 2, 3);
        // rows reads every row as the adapter builds it, not only the rows laid out on screen.
        String rows = rows(findList(host.getLocalActivityManager().getCurrentActivity().getWindow().getDecorView()));
        assertTrue(rows, rows.contains("好的，王老师！"));
    }

    @Test
    public void myCirclesAreTheClasses() {
        MainHostActivity host = module("student02", 2, 2);
        android.app.Activity circles = host.getLocalActivityManager().getCurrentActivity();
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) findList(circles.getWindow().getDecorView());
        // Clicks the first group of the expandable list, then settles so that its members are
        // loaded before the text is read.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        OldStart.settle();
        String shown = OldStart.texts(circles);
        assertTrue(shown, shown.contains("三年级(1)班") && shown.contains("李明") && shown.contains("王芳"));
    }

    @Test
    public void theTimetableShowsTheLessons() {
        String shown = OldStart.texts(module("student02", 3, 1));
        System.out.println(shown);
        // Lesson names appear one per line in exactly this order, so the match depends on their
        // sequence as well as their presence.
        assertTrue(shown, shown.contains("语文\n科学\n音乐\n班会\n数学"));
    }

    @Test
    public void aNewClassNoticeIsStoredAndListed() {
        MainHostActivity host = module("student02", 1, 2);
        // BjggActivity.activity is the static instance of the notice screen opened by the tab,
        // reached without searching the view tree.
        BjggActivity.activity.findViewById(R.id.add_father).performClick();
        Intent add = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddBjggActivity.class.getName(), add.getComponent().getClassName());
        AddBjggActivity screen = Robolectric.buildActivity(AddBjggActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.bt)).setText("运动会报名");
        ((EditText) screen.findViewById(R.id.nr)).setText("周四前把报名表交给班长。");
        screen.findViewById(R.id.tj).performClick();
        OldStart.settle();
        // Exactly one stored notice must carry that title under realclassId 101.
        assertEquals(1, StubServer.store().find("classNotices", r -> "运动会报名".equals(Store.text(r, "noticeTitle"))
                && "101".equals(Store.text(r, "realclassId"))).size());
        // The form finishes itself after a successful submit.
        assertTrue(screen.isFinishing());
        // The host's collected text now lists the new notice as well.
        String shown = OldStart.texts(host);
        assertTrue(shown, shown.contains("运动会报名"));
        // Removes the notice from the store so that other tests do not see it.
        StubServer.store().delete("classNotices", r -> "运动会报名".equals(Store.text(r, "noticeTitle")));
    }

    @Test
    public void aReplyInAConversationIsSent() {
        MainHostActivity host = module("student02", 2, 3);
        MyPrivateLetterActivity letters = (MyPrivateLetterActivity) host.getLocalActivityManager().getCurrentActivity();
        ListView list = findList(letters.getWindow().getDecorView());
        // Opens the second conversation row, position 1, with id 0.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PrivateLetterDetailedActivity talk = Robolectric.buildActivity(PrivateLetterDetailedActivity.class, open).setup().get();
        OldStart.settle();
        ((EditText) talk.findViewById(R.id.private_detailed_edtxt)).setText("收到，谢谢老师");
        talk.findViewById(R.id.send).performClick();
        OldStart.settle();
        // The reply must be stored exactly once, with dispatcherId 10004 and a recipientId other
        // than "0".
        assertEquals(1, StubServer.store().find("messages", r -> "收到，谢谢老师".equals(Store.text(r, "messageContent"))
                && "10004".equals(Store.text(r, "dispatcherId")) && !"0".equals(Store.text(r, "recipientId"))).size());
        StubServer.store().delete("messages", r -> "收到，谢谢老师".equals(Store.text(r, "messageContent")));
    }

    @Test
    public void aReplyAfterOlderLettersShowsTheNewest() {
        // Opens the private letters first; the returned host is not used afterwards.
        module("student02", 2, 3);
        // Inserts five older letters from 10001 to 10004, each with its own day in the time field,
        // so that the conversation has older letters to page back to.
        for (int i = 1; i <= 5; i++) {
            com.google.gson.JsonObject m = new com.google.gson.JsonObject();
            m.addProperty("dispatcherId", "10001");
            m.addProperty("recipientId", "10004");
            m.addProperty("messageContent", "旧私信" + i);
            m.addProperty("time", "2026-11-0" + i + " 08:00:00");
            StubServer.store().insert("messages", "id", m);
        }
        // Built directly with both user ids as int extras and the recipient's display name.
        PrivateLetterDetailedActivity talk = Robolectric.buildActivity(PrivateLetterDetailedActivity.class, new Intent()
                .putExtra("dispatcherId", 10001).putExtra("recipientId", 10004).putExtra("recipientName", "王老师")).setup().get();
        OldStart.settle();
        com.jalrolix.timeep.custom.view.PullToRefreshListView pull =
                (com.jalrolix.timeep.custom.view.PullToRefreshListView) talk.findViewById(R.id.private_detailed_listview);
        // A pull down loads older letters before the reply is sent; the reply must still show in
        // the list afterwards.
        pull.startPullDownRefresh();
        OldStart.settle();
        ((EditText) talk.findViewById(R.id.private_detailed_edtxt)).setText("翻页后回复");
        talk.findViewById(R.id.send).performClick();
        OldStart.settle();
        // Cleans up before the assertion, so the inserted letters and the reply leave the store
        // even when the check fails.
        StubServer.store().delete("messages", r -> String.valueOf(Store.text(r, "messageContent")).startsWith("旧私信")
                || "翻页后回复".equals(Store.text(r, "messageContent")));
        String shown = rows(pull.getRefreshableView());
        assertTrue(shown, shown.contains("翻页后回复"));
    }

    @Test
    public void aScoreThemeOpensItsScores() {
        module("student02", 3, 2);
        // XscjActivity.xscj is the static instance of the score screen opened by the tab.
        ListView themes = findList(XscjActivity.xscj.getWindow().getDecorView());
        String shown = OldStart.texts(XscjActivity.xscj);
        assertTrue(shown, shown.contains("期中考试"));
        int first = themes.getHeaderViewsCount();
        themes.performItemClick(themes.getAdapter().getView(first, null, themes), first, 0);
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        XscjInfoActivity scores = Robolectric.buildActivity(XscjInfoActivity.class, open).setup().get();
        OldStart.settle();
        shown = OldStart.texts(scores);
        System.out.println(shown);
        // The detail screen names the exam and shows a score of 90.
        assertTrue(shown, shown.contains("期中考试") && shown.contains("90"));
    }

    /** Gives class 101 twenty more score themes (单元小测1-20), so that its list has a second page. */
    static void twentyScoreThemes() {
        // themeId runs from 6901 to 6920; markTime pads days below 10 with a zero, so i = 5 gives
        // day 05 and i = 12 gives day 12.
        for (int i = 1; i <= 20; i++) {
            com.google.gson.JsonObject row = new com.google.gson.JsonObject();
            row.addProperty("themeId", 6900 + i);
            row.addProperty("classId", "101");
            row.addProperty("markTitle", "单元小测" + i);
            row.addProperty("markTime", "2026-12-" + (i < 10 ? "0" + i : "" + i));
            row.addProperty("operatorName", "王芳");
            StubServer.store().insert("markThemes", null, row);
        }
    }

    @Test
    public void aPullUpLoadsTheSecondPageOfScoreThemes() {
        twentyScoreThemes();
        // The finally block deletes the twenty themes even if a step fails, so other score tests
        // see the original list.
        try {
            module("student02", 3, 2);
            com.jalrolix.timeep.custom.view.PullToRefreshListView plv =
                    (com.jalrolix.timeep.custom.view.PullToRefreshListView) XscjActivity.xscj.findViewById(R.id.lv);
            // A pull up asks the list for its next page.
            plv.startPullUpRefresh();
            OldStart.settle();
            ListView themes = plv.getRefreshableView();
            StringBuilder titles = new StringBuilder();
            // Only StudentMarkThemeInfo items count; header and footer rows give other objects and
            // are skipped.
            for (int i = 0; i < themes.getAdapter().getCount(); i++) {
                Object item = themes.getItemAtPosition(i);
                if (item instanceof com.jalrolix.timeep.bean.StudentMarkThemeInfo) {
                    titles.append(((com.jalrolix.timeep.bean.StudentMarkThemeInfo) item).getMarkTitle()).append('\n');
                }
            }
            // The original first theme and the last inserted one must both be listed, so the first
            // page was kept and the second was added to it.
            assertTrue(titles.toString(), titles.toString().contains("第一单元测验") && titles.toString().contains("单元小测20"));
        } finally {
            StubServer.store().delete("markThemes", r -> String.valueOf(Store.text(r, "markTitle")).startsWith("单元小测"));
        }
    }

    @Test
    public void aLessonPackageOfTheClassShowsItsSteps() {
        MainHostActivity host = module("student02", 1, 2);
        // The list is found by row type, because the packages share the host window with other
        // lists.
        ListView packages = findList(host.getWindow().getDecorView(), com.jalrolix.timeep.bean.PrePackageInfo.class);
        int first = packages.getHeaderViewsCount();
        packages.performItemClick(packages.getAdapter().getView(first, null, packages), first, 0);
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WlbkInfoActivity steps = Robolectric.buildActivity(WlbkInfoActivity.class, open).setup().get();
        OldStart.settle();
        String shown = OldStart.texts(steps);
        assertTrue(shown, shown.contains("朗读课文"));
    }

    /** A service that answers every call with a message, not a page; the caller points WebConfig.SERVICE_URL at it, then back, and stops it. */
    static com.sun.net.httpserver.HttpServer busyService() throws java.io.IOException {
        // Binds to the loopback address on port 0, so the system picks a free port; a backlog of 0
        // leaves the system default.
        com.sun.net.httpserver.HttpServer busy = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same answer.
        busy.createContext("/", ex -> {
            byte[] answer = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<answer><return>系统繁忙</return></answer></soap:Body></soap:Envelope>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // Status 200 with the exact body length, so the client reads a normal SOAP response
            // whose return element holds only a message.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        busy.start();
        return busy;
    }

    @Test
    public void aRefreshOfLessonPackagesAnsweredWithAMessageSaysItFailed() throws Exception {
        MainHostActivity host = module("student02", 1, 2);
        ListView packages = findList(host.getWindow().getDecorView(), com.jalrolix.timeep.bean.PrePackageInfo.class);
        com.sun.net.httpserver.HttpServer busy = busyService();
        String service = com.jalrolix.timeep.utils.WebConfig.SERVICE_URL;
        // The actual port is read from the running server, because port 0 was requested.
        com.jalrolix.timeep.utils.WebConfig.SERVICE_URL = "http://127.0.0.1:" + busy.getAddress().getPort() + "/";
        try {
            ((com.jalrolix.timeep.custom.view.PullToRefreshListView) packages.getParent()).startPullDownRefresh();
            OldStart.settle();
            assertEquals("刷新失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the saved URL and stops the server even when the assertion fails; stop(0)
            // does not wait for open exchanges.
            com.jalrolix.timeep.utils.WebConfig.SERVICE_URL = service;
            busy.stop(0);
        }
    }

    @Test
    public void aStudentJoinsASchoolActivity() {
        MainHostActivity host = module("student02", 1, 1);
        ListView activities = findList(host.getWindow().getDecorView(), com.jalrolix.timeep.bean.ActivityInfo.class);
        int first = activities.getHeaderViewsCount();
        activities.performItemClick(activities.getAdapter().getView(first, null, activities), first, 0);
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HdJJActivity2 activity = Robolectric.buildActivity(HdJJActivity2.class, open).setup().get();
        OldStart.settle();
        String shown = OldStart.texts(activity);
        // Before joining, the activity screen offers the 参加活动 button.
        assertTrue(shown, shown.contains("冬季读书月") && shown.contains("参加活动"));
        activity.findViewById(R.id.cjhd).performClick();
        OldStart.settle();
        assertEquals(1, StubServer.store().find("activityJoins", r -> "10004".equals(Store.text(r, "userId"))
                && "5001".equals(Store.text(r, "activityId"))).size());
        // After joining, the label changes to 已参加活动 and a button for publishing work appears.
        assertTrue(OldStart.texts(activity), OldStart.texts(activity).contains("已参加活动") && OldStart.texts(activity).contains("发布作品"));
        // Deletes every join of that user so that the next run starts from the same store.
        StubServer.store().delete("activityJoins", r -> "10004".equals(Store.text(r, "userId")));
    }

    @Test
    public void aTeacherPublishesTodaysHomework() {
        MainHostActivity host = teacherModule(1, 2);
        android.app.Activity dynamics = host.getLocalActivityManager().getCurrentActivity();
        ((RadioGroup) dynamics.findViewById(R.id.rg_nav_content)).getChildAt(2).performClick();
        OldStart.settle();
        // add_father also exists in the notice screen, so the search is limited to views whose
        // context is the homework screen.
        findView(host.getWindow().getDecorView(), R.id.add_father, TodayHomeworkActivity.class).performClick();
        Intent add = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AddHomeWorkActivity screen = Robolectric.buildActivity(AddHomeWorkActivity.class, add).setup().get();
        ((EditText) screen.findViewById(R.id.bt)).setText("背诵古诗");
        ((EditText) screen.findViewById(R.id.nr)).setText("背诵《山行》。");
        screen.findViewById(R.id.tj).performClick();
        OldStart.settle();
        // Exactly one homework row must carry that title under classId 101.
        assertEquals(1, StubServer.store().find("homework", r -> "背诵古诗".equals(Store.text(r, "title"))
                && "101".equals(Store.text(r, "classId"))).size());
        StubServer.store().delete("homework", r -> "背诵古诗".equals(Store.text(r, "title")));
    }

    @Test
    public void aPictureViewerNamesThePictureItOpensOn() {
        // Two pictures with empty image bytes; only their names matter to this check.
        java.util.ArrayList<com.jalrolix.timeep.bean.PicInfo> pics = new java.util.ArrayList<>();
        for (String name : new String[]{"山行一.jpg", "山行二.jpg"}) {
            com.jalrolix.timeep.bean.PicInfo pic = new com.jalrolix.timeep.bean.PicInfo();
            pic.setPicName(name);
            pic.setImageByte(new byte[0]);
            pics.add(pic);
        }
        ViewPagerActivity viewer = Robolectric.buildActivity(ViewPagerActivity.class, new Intent()
                .putExtra("flag", "sd").putExtra("piclist", pics).putExtra("position", 1)).setup().get();
        assertEquals("山行二.jpg", ((android.widget.TextView) viewer.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theSubjectPickerStillOffersSubjectsAfterATemplateWasOffered() {
        MainHostActivity host = teacherModule(3, 3);
        // Limited to the comment screen, since other embedded screens use the same add_father id.
        findView(host.getWindow().getDecorView(), R.id.add_father, TeacherXspyActivity.class).performClick();
        AddCommentContentActivity add = Robolectric.buildActivity(AddCommentContentActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        OldStart.settle();
        // Opens the template dialog and dismisses it before the subject field is clicked; the
        // latest dialog must then be the subject picker, not the template dialog.
        add.findViewById(R.id.rl_xk_pymb).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
        add.findViewById(R.id.xk).performClick();
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择学科：", ((android.widget.TextView) picker.findViewById(R.id.selector)).getText().toString());
    }

    @Test
    public void aTeacherWritesACommentForAStudent() {
        MainHostActivity host = teacherModule(3, 3);
        android.widget.GridView students = (android.widget.GridView) findView(host.getWindow().getDecorView(), R.id.gv, TeacherXspyActivity.class);
        // Stays -1 until a match is found; the loop keeps the last matching index.
        int zhaoHong = -1;
        for (int i = 0; i < students.getAdapter().getCount(); i++) {
            if ("赵红".equals(((com.jalrolix.timeep.bean.StudentInfo) students.getItemAtPosition(i)).getTrueName())) {
                zhaoHong = i;
            }
        }
        students.performItemClick(students.getAdapter().getView(zhaoHong, null, students), zhaoHong, 0);
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TeacherXspyInfoActivity comments = Robolectric.buildActivity(TeacherXspyInfoActivity.class, open).setup().get();
        OldStart.settle();
        // The student's existing comment must show before a new one is added.
        assertTrue(OldStart.texts(comments), OldStart.texts(comments).contains("作文进步很大"));
        comments.findViewById(R.id.add_father).performClick();
        AddPyActivity add = Robolectric.buildActivity(AddPyActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        OldStart.settle();
        ((EditText) add.findViewById(R.id.bt)).setText("十二月评语");
        ((EditText) add.findViewById(R.id.nr)).setText("朗读很有感情。");
        add.findViewById(R.id.tj).performClick();
        OldStart.settle();
        // Exactly one comment row with that text must exist for studentUserId 10004.
        assertEquals(1, StubServer.store().find("studentComments", r -> "朗读很有感情。".equals(Store.text(r, "commentContent"))
                && "10004".equals(Store.text(r, "studentUserId"))).size());
        StubServer.store().delete("studentComments", r -> "朗读很有感情。".equals(Store.text(r, "commentContent")));
    }

    @Test
    public void aNewLetterOffersTheClassmatesAsRecipients() {
        SendPrivateLetterActivity send = newLetterToClassmates();
        send.findViewById(R.id.send_letter_searchbtn).performClick();
        OldStart.settle();
        String rows = rows(findList(send.getWindow().getDecorView(), com.jalrolix.timeep.bean.PhoneCircleUser.class));
        // After a search with the box empty, the list whose rows are PhoneCircleUser holds the
        // classmates, while a user outside the class is absent.
        assertTrue(rows, rows.contains("王芳") && rows.contains("李明") && !rows.contains("周杰"));
    }

    @Test
    public void aLetterSearchAfterAMissShowsTheRecipients() {
        SendPrivateLetterActivity send = newLetterToClassmates();
        ((EditText) send.findViewById(R.id.send_letter_edsearch)).setText("无此人");
        send.findViewById(R.id.send_letter_searchbtn).performClick();
        OldStart.settle();
        // A search with no match shows the not-found toast.
        assertEquals("很抱歉,没有找到该用户", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.send_letter_edsearch)).setText("王芳");
        send.findViewById(R.id.send_letter_searchbtn).performClick();
        OldStart.settle();
        // A later search that matches makes the result list visible again after the miss.
        assertEquals(android.view.View.VISIBLE, send.findViewById(R.id.send_letter_listview).getVisibility());
    }

    /** student02's new letter screen, from the private letters, with the classmates ticked. */
    private static SendPrivateLetterActivity newLetterToClassmates() {
        MainHostActivity host = module("student02", 2, 3);
        // The compose button is looked up inside the private letters screen, then the started
        // intent builds the send screen.
        findView(host.getWindow().getDecorView(), R.id.my_private_letter_fsx, MyPrivateLetterActivity.class).performClick();
        SendPrivateLetterActivity send = Robolectric.buildActivity(SendPrivateLetterActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        OldStart.settle();
        ((android.widget.CheckBox) send.findViewById(R.id.send_letter_cbdf)).setChecked(true);
        return send;
    }

    /** A view with the id inside a screen of the given class (embedded screens included). */
    private static android.view.View findView(android.view.View v, int id, Class<?> screen) {
        // Matches only when both the id and the screen class fit, checked through the view's
        // context, which for an embedded view is its own screen.
        if (v.getId() == id && screen.isInstance(v.getContext())) {
            return v;
        }
        // Depth first, children in order; the first match wins, and null means that no view fits.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findView(((android.view.ViewGroup) v).getChildAt(i), id, screen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first list (searching into embedded screens) whose rows are of the given type. */
    static ListView findList(android.view.View v, Class<?> rowType) {
        // A list qualifies only when its adapter has rows and the item just after the headers is
        // of rowType; for example, with one header, the item at position 1 is tested.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0
                && rowType.isInstance(((ListView) v).getItemAtPosition(((ListView) v).getHeaderViewsCount()))) {
            return (ListView) v;
        }
        // Depth first through the children, returning the first qualifying list or null.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i), rowType);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The texts of all rows of a list, as its adapter makes them. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, including rows
            // that are not on screen.
            android.view.View row = list.getAdapter().getView(i, null, list);
            // Only a row's direct TextView children are read, one per line; rows that are not view
            // groups add nothing.
            if (row instanceof android.view.ViewGroup) {
                for (int j = 0; j < ((android.view.ViewGroup) row).getChildCount(); j++) {
                    android.view.View v = ((android.view.ViewGroup) row).getChildAt(j);
                    if (v instanceof android.widget.TextView) {
                        out.append(((android.widget.TextView) v).getText()).append('\n');
                    }
                }
            }
        }
        return out.toString();
    }

    private static ListView findList(android.view.View v) {
        // Unlike the typed search, this takes the first visible list with any rows, whatever their
        // type.
        if (v instanceof ListView && v.getVisibility() == android.view.View.VISIBLE && ((ListView) v).getAdapter() != null
                && ((ListView) v).getAdapter().getCount() > 0) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
