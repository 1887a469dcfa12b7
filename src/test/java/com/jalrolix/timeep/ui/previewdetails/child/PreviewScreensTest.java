/*
 * Robolectric tests of the preview (预习) screens for parents, students and teachers, run against
 * the stub server. open() starts a module from the main screen's grid and builds whatever screen
 * its intent names; tapRow then opens a row of the visible list, and the test reads the next
 * started intent from the application. The tests check tab contents, submitted answers, the
 * studied and not-studied member lists with the reminder, unread dots, and study notes, using the
 * screens' text, adapter data and StubServer.store() records. Each test signs in as a student
 * first, and some sign in again as another role.
 */
package com.jalrolix.timeep.ui.previewdetails.child;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.MainActivity;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.previewdetails.teach.PreviewContentTeachActivity;
import com.jalrolix.timeep.ui.register.LicencesActivity;
import com.library.model.entity.PreviewDetailTeachObj;
import com.library.model.entity.StudentPreviewObj;
import com.library.okhttp.model.LessonPeriods;
import com.library.okhttp.request.RequestCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall 1280dp screen keeps more rows and tabs laid out, so the text and child-view searches
 * can reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PreviewScreensTest {

    @Before
    public void signIn() {
        Screens.signIn("student01");
    }

    /**
     * Same contract as AccountScreensTest.waitFor: at most 20 settles, and the last collected text
     * is returned whether the text was found or not.
     */
    static String waitFor(Activity activity, String text) {
        for (int i = 0; i < 20 && !Screens.texts(activity).contains(text); i++) {
            Screens.settle();
        }
        return Screens.texts(activity);
    }

    /** The names the members screen's student list holds. */
    private static String names(Activity members) {
        // The names come from the adapter's data rather than from views, so rows that are not laid
        // out still count; each name ends in a newline, so "李明\n" means exactly one student.
        StringBuilder out = new StringBuilder();
        for (Object student : ((BaseQuickAdapter<?, ?>) ((RecyclerView) members.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            out.append(((StudentPreviewObj) student).getName()).append('\n');
        }
        return out.toString();
    }

    /** Opens a module of the main screen and the screen it starts. */
    @SuppressWarnings("unchecked")
    static Activity open(String module) throws ClassNotFoundException {
        // The grid item is matched by equals against the label, so the adapter's items must be the
        // label strings themselves; the started screen's class is loaded by name from the intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView modules = main.findViewById(R.id.gv_modules);
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            if (module.equals(modules.getAdapter().getItem(i))) {
                modules.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    @Test
    public void aParentOpensTheSecondPreviewWhoseTabsShowItsContentAndTakeAnswers() throws Exception {
        Screens.signIn("parent01");
        Activity list = open("预习详情");
        waitFor(list, "第一单元 花的学校");
        tapRow((FragmentActivity) list, R.id.rv_view, "第一单元 花的学校");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PreviewChildContentActivity preview = Robolectric.buildActivity(PreviewChildContentActivity.class, intent).setup().get();
        TabLayout tabs = preview.findViewById(R.id.tb_top);
        // Tabs 0 to 3 are selected in turn, and each must show its own text once waitFor settles.
        String[] shows = {"花孩子们为什么在雨中跳舞", "微课：拟人的写法", "泰戈尔小传", "“花孩子”指的是"};
        for (int i = 0; i < shows.length; i++) {
            tabs.getTabAt(i).select();
            assertTrue(waitFor(preview, shows[i]), Screens.texts(preview).contains(shows[i]));
        }
        for (Fragment f : preview.getSupportFragmentManager().getFragments()) {
            if (f instanceof TestTopicFragment) {
                // In a TestTopicFragment the first child of the root holds the answer EditText at
                // index 1 and the submit view at index 2.
                ViewGroup content = (ViewGroup) ((ViewGroup) f.getView()).getChildAt(0);
                ((EditText) content.getChildAt(1)).setText("A");
                content.getChildAt(2).performClick();
            }
        }
        assertTrue(waitFor(preview, "解析：作者把花比作孩子。"), Screens.texts(preview).contains("我的答案：A"));
        // The parent answers for the child, so exactly one previewAnswers record is stored under
        // the child's id 10002.
        assertEquals(1, StubServer.store().find("previewAnswers", a -> "10002".equals(Store.text(a, "userId"))).size());
    }

    /** Taps the row of the visible list (id) that shows text. */
    static void tapRow(FragmentActivity activity, int id, String text) {
        // Only fragments that are visible and have a view are searched, and the first matching row
        // is tapped once; if nothing matches, nothing is tapped and the later checks fail instead.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            RecyclerView rows = f.isVisible() && f.getView() != null ? f.getView().findViewById(id) : null;
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                if (Screens.texts(rows.getChildAt(i)).contains(text)) {
                    Screens.tap(rows.getChildAt(i));
                    return;
                }
            }
        }
    }

    @Test
    public void aTeacherSeesWhoStudiedAPreviewAndRemindsTheOthers() throws Exception {
        Screens.signIn("teacher01");
        FragmentActivity list = (FragmentActivity) open("预习详情");
        waitFor(list, "第一单元 大青树下的小学");
        tapRow(list, R.id.recyclerView, "第一单元 大青树下的小学");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity members = Robolectric.buildActivity(PreviewContentTeachActivity.class, intent).setup().get();
        // The studied tab shows 已预习：1 and holds only 李明.
        assertTrue(waitFor(members, "已预习：1"), names(members).equals("李明\n"));
        members.findViewById(R.id.tv_noSubmit).performClick();
        Screens.settle();
        String unstudied = names(members);
        assertTrue(unstudied, unstudied.contains("赵红") && !unstudied.contains("李明"));
        members.findViewById(R.id.btn_notice_submit).performClick();
        // The toast is compared only if the button changes to 再次催收; otherwise the empty string is
        // compared and the check fails.
        assertEquals("催收成功", waitFor(members, "再次催收").contains("再次催收") ? ShadowToast.getTextOfLatestToast() : "");
    }

    /** A list tab tapped while the members are still on their way does not close the screen. */
    @Test
    public void aTabTappedBeforeTheMembersArriveIsHarmless() {
        Screens.signIn("teacher01");
        PreviewDetailTeachObj preview = new Gson().fromJson("{\"exerciseId\":\"1\"}", PreviewDetailTeachObj.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewContentTeachActivity.class)
                .putExtra("previewDetailTeachObj", preview).putExtra("classId", "101");
        // Only create() has run, so the tab is clicked while the members have not been loaded; the
        // rest of the lifecycle runs afterwards, and the list must still load normally.
        ActivityController<PreviewContentTeachActivity> members = Robolectric.buildActivity(PreviewContentTeachActivity.class, intent).create();
        members.get().findViewById(R.id.tv_noSubmit).performClick();
        Screens.freshClicks();
        members.start().resume().visible();
        assertTrue(waitFor(members.get(), "已预习：1"), names(members.get()).equals("李明\n"));
    }

    @Test
    public void onlyAnUnreadPreviewIsMarkedNew() throws Exception {
        Screens.signIn("parent01");
        JsonObject unread = new JsonObject();
        unread.addProperty("userId", "10003");
        unread.addProperty("moudleType", "2");
        unread.addProperty("taskId", "3");
        // One unread record is added for user 10003 with module type 2 and task 3, so exactly one
        // row, the 时、分、秒 preview, must show the dot.
        StubServer.store().insert("unread", null, unread);
        FragmentActivity own = (FragmentActivity) open("预习详情");
        waitFor(own, "第一单元 花的学校");
        int marked = 0;
        for (Fragment f : own.getSupportFragmentManager().getFragments()) {
            // Hidden fragments are skipped, so a list kept by a hidden tab cannot add to the
            // count.
            RecyclerView rows = f.isVisible() ? f.getView().findViewById(R.id.rv_view) : null;
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                View dot = rows.getChildAt(i).findViewById(R.id.iv_read_msg);
                if (dot != null && dot.getVisibility() == View.VISIBLE) {
                    marked++;
                    assertTrue(Screens.texts(rows.getChildAt(i)).contains("时、分、秒"));
                }
            }
        }
        assertEquals(1, marked);
    }

    @Test
    public void listsThePreviewsNotStudiedYet() {
        // For the student, the list shows 时、分、秒 but not 第一单元 大青树下的小学.
        Activity activity = Robolectric.buildActivity(PreviewDetailChildActivity.class).setup().get();
        String shown = waitFor(activity, "时、分、秒");
        assertTrue(shown, shown.contains("时、分、秒"));
        assertFalse(shown, shown.contains("第一单元 大青树下的小学"));
    }

    @Test
    public void aParentsStudyNoteIsKeptForTheChild() {
        Screens.signIn("parent01");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "10002");
        // The query asks FUNCM0100 for the child's lessons with status 0, class 101 and subjectId
        // -1, and the loop keeps the lesson whose learnId is 2.
        params.put("status", 0);
        params.put("classId", "101");
        params.put("subjectId", -1);
        String answer = RequestCompat.getInstance().setupParams("FUNCM0100", params).blockingFirst();
        LessonPeriods lesson = null;
        for (JsonElement e : JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("svcCont").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("learnId").getAsInt() == 2) {
                lesson = new Gson().fromJson(e, LessonPeriods.class);
            }
        }
        // Any set-up activity can serve as the context for start, and the 1 and 0 arguments are
        // passed through into the intent.
        PreviewChildContentActivity.start(Robolectric.buildActivity(LicencesActivity.class).setup().get(), lesson, 1, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PreviewChildContentActivity activity = Robolectric.buildActivity(PreviewChildContentActivity.class, intent).setup().get();
        Screens.settle();
        ((TabLayout) activity.findViewById(R.id.tb_top)).getTabAt(4).select();
        Screens.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnNoteFragment) {
                f.getView().findViewById(R.id.btn_edit).performClick();
                Screens.settle();
                ((EditText) f.getView().findViewById(R.id.et_note_content)).setText("花孩子们在雨中跳舞");
                f.getView().findViewById(R.id.btn_submit).performClick();
            }
        }
        // The note is saved asynchronously, so the loop settles at most 20 times until a
        // learnNotes record for learnId 2 exists.
        for (int i = 0; i < 20 && StubServer.store().find("learnNotes", n -> "2".equals(Store.text(n, "learnId"))).isEmpty(); i++) {
            Screens.settle();
        }
        // The note must be stored under the child's id 10002 and learnId 2, even though the parent
        // wrote it.
        assertEquals("花孩子们在雨中跳舞", Store.text(StubServer.store().find("learnNotes",
                n -> "10002".equals(Store.text(n, "userId")) && "2".equals(Store.text(n, "learnId"))).get(0), "studyNote"));
    }
}
