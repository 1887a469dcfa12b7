/*
 * Starts GridActivity, the maker's tabbed host, with the extras the teacher's screens pass, then
 * follows each tab through Robolectric. Before each test the maker's account server URL in
 * TIKU_SETTINGS is pointed at StubServer. recording builds the shared intent. Without a flag the
 * host forwards straight to SlideActivity, while flag 1 keeps the grid so its tabs can be clicked,
 * and webTab opens the web tab. Each tab's activity is reached through the local activity manager.
 * OldStart.settle follows every click that starts work, so pending work runs before anything is
 * asserted.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OldStart;
import com.jalrolix.timeep.custom.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/** The micro-lesson maker as the teacher's screens start it. */
@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    /**
     * commit writes the preference synchronously, so the URL is in place before any activity under
     * test reads it.
     */
    @Before
    public void server() {
        // The maker's account server setting (TIKU_Settings url) points at the stand-in.
        RuntimeEnvironment.getApplication().getSharedPreferences(Utils.TIKU_SETTINGS, 0).edit()
                .putString("url", StubServer.start().url() + "ios").commit();
    }

    /** As AddMicroClassActivity starts it: the teacher's id as token, no flag. */
    /** As the resource screen starts it (flag 1), with its web tab chosen. */
    private static GridActivity webTab() {
        // Settling after setup and again after the tab click means the web tab's list has loaded
        // by the time the caller reads it.
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, recording().putExtra("flag", 1)).setup().get();
        OldStart.settle();
        grid.findViewById(R.id.courseware_web_btn).performClick();
        OldStart.settle();
        return grid;
    }

    /**
     * Package-private so the other maker tests start from the same intent. Token 10001 becomes the
     * user token, and the three knowledge extras are joined into knownlegde, as the first test
     * checks.
     */
    static Intent recording() {
        return new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putExtra("JALROLIX_IP", "aaaa").putExtra("jalrolixToken", "10001")
                .putExtra("knownlegde", "无分类").putExtra("leafType", "-1").putExtra("leafId", "-1");
    }

    @Test
    public void aNewMicroLessonGoesStraightToTheWhiteboard() {
        // With no flag extra, the host does not stay on its grid.
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, recording()).setup().get();
        OldStart.settle();
        // The activity the host started must be the whiteboard.
        assertEquals(SlideActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        MyApplication app = (MyApplication) grid.getApplication();
        assertEquals("10001", app.getUserToken(false));
        // The joined value runs knownlegde, then leafType, then leafId, with each pair separated
        // by |.
        assertEquals("无分类|-1|-1", app.knownlegde);
    }

    /** As the resource screen starts it (flag 1): the grid stays, and the web tab lists the teacher's uploads. */
    @Test
    public void theWebTabListsTheTeachersUploadedLessons() {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, recording().putExtra("flag", 1)).setup().get();
        OldStart.settle();
        ((MyApplication) grid.getApplication()).getDatabase()
                .insertToCoursewareTable(new Utils.CoursewareInfo("10001", "本地课", 1000, 1, false));
        // A local lesson is stored before the web tab opens. The tab must still show the server's
        // upload 有理数的加法 and leave out 古诗两首.
        grid.findViewById(R.id.courseware_web_btn).performClick();
        OldStart.settle();
        String shown = OldStart.texts(grid);
        // The shown text is passed as the assertion message, so a failure prints what the screen
        // listed.
        assertTrue(shown, shown.contains("有理数的加法") && !shown.contains("古诗两首"));
    }

    /** With no lesson recorded on the device, the web tab still lists the teacher's uploads. */
    @Test
    public void theWebTabListsUploadsWithNoLocalLesson() {
        // No local lesson is inserted here, unlike the test above.
        GridActivity grid = webTab();
        String shown = OldStart.texts(grid);
        assertTrue(shown, shown.contains("有理数的加法"));
    }

    /** A web lesson opens its video page; the video's full screen takes the page's place and gives it back. */
    @Test
    public void aWebLessonsVideoGoesFullScreenAndBack() {
        GridActivity grid = webTab();
        ((GridView) grid.getLocalActivityManager().getCurrentActivity().findViewById(R.id.grid)).getChildAt(0).performClick();
        // Clicking the first lesson records an intent for WebVideoActivity, and the test then
        // builds that activity from it by hand.
        Intent open = shadowOf(grid).getNextStartedActivity();
        WebVideoActivity page = Robolectric.buildActivity(WebVideoActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        View video = new View(page);
        // The empty lambda serves as the custom-view callback. Showing the custom view must make
        // the video visible and hide the web view.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> { });
        assertTrue(video.isShown() && !web.isShown());
        shadowOf(web).getWebChromeClient().onHideCustomView();
        // After the custom view is hidden, the web view is visible again and the video has been
        // removed from its parent.
        assertTrue(web.isShown() && video.getParent() == null);
    }

    /** Leaving the web tab for the material or login tab leaves only the new tab highlighted. */
    @Test
    public void onlyTheChosenTabIsHighlighted() {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, recording().putExtra("flag", 1)).setup().get();
        OldStart.settle();
        // The web tab's view is kept so its background can be checked after other tabs are chosen;
        // a null background means it is not highlighted.
        View web = grid.findViewById(R.id.courseware_web_btn);
        web.performClick();
        OldStart.settle();
        grid.findViewById(R.id.imported_btn).performClick();
        // Choosing the material tab must clear the web tab's background.
        assertNull(web.getBackground());
        web.performClick();
        OldStart.settle();
        grid.findViewById(R.id.login_btn).performClick();
        // The same check for the login tab, after returning to the web tab first.
        assertNull(web.getBackground());
    }

    /** The login tab signs in to the maker's account (a wrong password is refused), and 注销 signs out; 注册 is not open. */
    @Test
    public void theTeacherSignsInToTheMakerAndOut() {
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, recording().putExtra("flag", 1)).setup().get();
        OldStart.settle();
        grid.findViewById(R.id.login_btn).performClick();
        // The login tab hosts RegisterActivity as the current activity in the local activity
        // manager.
        RegisterActivity login = (RegisterActivity) grid.getLocalActivityManager().getCurrentActivity();
        login.findViewById(R.id.registe_btn).performClick();
        // Pressing register only shows a message dialog saying registration is not open.
        assertEquals("注册暂未开放", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        login.getmEmailEdit().setText("wangfang@school.example");
        login.getmPasswordEdit().setText("654321");
        // The first attempt uses a wrong password and must produce the refusal message.
        login.findViewById(R.id.submit_btn).performClick();
        OldStart.settle();
        assertEquals("邮箱或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        login.getmPasswordEdit().setText("123456");
        login.findViewById(R.id.submit_btn).performClick();
        OldStart.settle();
        TextView tab = (TextView) grid.findViewById(R.id.login_txt);
        // After signing in, the tab label reads 注销 followed by the account email in parentheses.
        // Signing in to the maker leaves the user token from the extras unchanged.
        assertEquals("注销(wangfang@school.example)", tab.getText().toString());
        MyApplication app = (MyApplication) grid.getApplication();
        assertEquals("10001", app.getUserToken(false));

        grid.findViewById(R.id.login_btn).performClick();
        // Pressed again while signed in, the login tab hosts an activity with a logout button.
        grid.getLocalActivityManager().getCurrentActivity().findViewById(R.id.logout_btn).performClick();
        assertEquals("登录", tab.getText().toString());
        // Signing out sets the label back to 登录 and clears the user token, so getUserToken(false)
        // returns null.
        assertEquals(null, app.getUserToken(false));
    }

    /** A long press on a web lesson deletes it on the server, and the list comes back without it. */
    @Test
    public void aWebLessonIsDeleted() {
        // A lesson carrying the teacher's token is added to the server's coursewares collection;
        // insert returns the stored row with the id that was generated for it.
        JsonObject lesson = new JsonObject();
        lesson.addProperty("name", "待删除的课");
        lesson.addProperty("token", "10001");
        lesson.addProperty("createManagerTime", "1765000000000");
        String id = StubServer.store().insert("coursewares", "id", lesson).get("id").getAsString();
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, recording().putExtra("flag", 1)).setup().get();
        OldStart.settle();
        ((MyApplication) grid.getApplication()).getDatabase()
                .insertToCoursewareTable(new Utils.CoursewareInfo("10001", "本地课", 1000, 1, false));
        grid.findViewById(R.id.courseware_web_btn).performClick();
        OldStart.settle();
        CoursewareGrid web = (CoursewareGrid) grid.getLocalActivityManager().getCurrentActivity();
        GridView list = (GridView) web.findViewById(R.id.grid);
        // Rows are matched by name because a row's position depends on the order the server
        // returns. The long press on the match opens the delete confirmation.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("待删除的课".equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                list.getChildAt(i).performLongClick();
            }
        }
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
        // The server row with that id must be gone, and the reloaded list must keep the other
        // upload but not this lesson.
        assertTrue(StubServer.store().find("coursewares", r -> id.equals(r.get("id").getAsString())).isEmpty());
        String shown = OldStart.texts(grid);
        assertTrue(shown, shown.contains("有理数的加法") && !shown.contains("待删除的课"));
    }

    /** A lesson marked as uploaded shows the uploaded badge in the local list. */
    @Test
    public void anUploadedLessonShowsItsBadge() throws Exception {
        // Recorder is recorded and marked as uploaded before the host starts, so the local tab
        // sees the mark when it builds its list.
        SlideActivityTest.recordLesson();
        Utils.markIsUpload(true, "Recorder");
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, recording().putExtra("flag", 1)).setup().get();
        OldStart.settle();
        grid.findViewById(R.id.courseware_btn).performClick();
        OldStart.settle();
        GridView list = (GridView) grid.getLocalActivityManager().getCurrentActivity().findViewById(R.id.grid);
        // Recorder is expected to be the first row, and its uploaded badge must be visible.
        assertEquals("Recorder", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.uploaded).getVisibility());
    }
}
