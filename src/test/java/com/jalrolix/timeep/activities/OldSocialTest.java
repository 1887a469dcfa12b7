/*
 * Robolectric tests that drive the app's older social screens (e-blog talks, personal pages,
 * works, campus activities, micro classes and teacher lists) by tapping views and typing text,
 * then check the toasts, the shown texts and the rows in the stub server's store. A tap that
 * starts a screen is followed by next(), which checks the started intent and builds that screen
 * from it, so a test walks from screen to screen much as a user would. Tests that write to the
 * store delete their rows or put the seeded ones back before ending. In these asserts, userId
 * 10004 is student02's and 10001 is the teacher's.
 */
package com.jalrolix.timeep.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older side's e-blog comments, personal page, works, reviews and campus activities, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class OldSocialTest {

    /** The screen the last tap started, built and given time to load. */
    private static <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity hands back the next intent recorded since the last call, or null
        // if none was started. Comparing the class name first makes a wrong screen fail with both
        // names shown.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent gives the new screen the extras the tapping screen put
        // in. setup() runs the lifecycle up to resumed before settle lets its loads finish.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        OldStart.settle();
        return activity;
    }

    /** Taps the view with the id in the e-blog square's row of the talk (9701: the teacher's). */
    private static void tapTalk(String user, int id) {
        // Opens the host as the given user. Its current activity must hold ebolg_listview, since
        // the next line looks it up there.
        MainHostActivity host = ModuleScreensTest.module(user, 2, 0);
        ListView list = ((com.jalrolix.timeep.custom.view.PullToRefreshListView) host.getLocalActivityManager()
                .getCurrentActivity().findViewById(R.id.ebolg_listview)).getRefreshableView();
        // The loop has no break, so every row holding talk 9701 is tapped. Items that are not
        // TalkAboutInfoBean are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object talk = list.getAdapter().getItem(i);
            if (talk instanceof com.jalrolix.timeep.bean.TalkAboutInfoBean && ((com.jalrolix.timeep.bean.TalkAboutInfoBean) talk).getId() == 9701) {
                // getView with a null convertView builds a fresh, detached row. Clicks on it still
                // reach the listeners the adapter set on its views.
                View row = list.getAdapter().getView(i, null, list);
                // An id of 0 taps the whole row through the list's item click listener, which the
                // personal page tests use. Any other id clicks that child view of the row.
                if (id == 0) {
                    list.performItemClick(row, i, 0);
                } else {
                    row.findViewById(id).performClick();
                }
            }
        }
    }

    /** The screen's list (its PullToRefreshListView lv). */
    private static ListView list(Activity screen) {
        return ((com.jalrolix.timeep.custom.view.PullToRefreshListView) screen.findViewById(R.id.lv)).getRefreshableView();
    }

    /** The texts of all rows of a list, as its adapter makes them. */
    private static String rows(ListView list) {
        // Each row is built anew from the adapter, so the text shows the adapter's current data
        // even for rows that are not laid out on screen.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    /**
     * Walks the tree depth first, writing a view's own text before its children's, each followed
     * by a newline. Button and EditText are TextViews, so their texts are included too. The micro
     * class test relies on this order: the name "王芳" comes before the reply text as "王芳\n重音要再练练".
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) v).getText()).append('\n');
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup loops
        // zero times.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            texts(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Sends an empty text, which the form refuses with its message, then the text. */
    private static void refusedThenSent(Activity screen, int edit, int button, String refusal, String text) {
        // Only the refusal is checked. The second send leaves its own outcome to the caller.
        send(screen, edit, "", button);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        send(screen, edit, text, button);
    }

    /** Asserts the server stored the row once, and takes it out again. */
    private static void storedOnce(String table, java.util.function.Predicate<com.google.gson.JsonObject> row) {
        // Requiring exactly one match fails both when nothing was stored and when it was stored
        // twice. Deleting with the same predicate keeps the store as seeded for later tests.
        assertEquals(1, StubServer.store().find(table, row).size());
        StubServer.store().delete(table, row);
    }

    /**
     * settle runs after the click so the request the click started and its reply are handled
     * before the caller asserts.
     */
    private static void send(Activity screen, int edit, String text, int button) {
        ((EditText) screen.findViewById(edit)).setText(text);
        screen.findViewById(button).performClick();
        OldStart.settle();
    }

    @Test
    public void aTalkIsForwarded() {
        // student02 taps the forward button on the teacher's talk 9701.
        tapTalk("student02", R.id.ebolg_zf);
        ForwardingActivity forward = next(ForwardingActivity.class);
        // Passing the screen's texts as the message shows what was on screen when the assertion
        // fails.
        assertTrue(OldStart.texts(forward), OldStart.texts(forward).contains("今天的读书分享会很精彩！"));
        refusedThenSent(forward, R.id.forwarding_edtxt, R.id.forwarding_send, "请填写发布内容!", "转给大家看看");
        // A successful send finishes the forward screen.
        assertTrue(forward.isFinishing());
        // The forward is stored as a new talk that links to 9701 through forwardId.
        storedOnce("talks", r -> "转给大家看看".equals(Store.text(r, "comment"))
                && "9701".equals(Store.text(r, "forwardId")) && "10004".equals(Store.text(r, "userId")));
    }

    @Test
    public void aTalkIsCommented() {
        tapTalk("student02", R.id.ebolg_pinglun);
        ReviewActivity review = next(ReviewActivity.class);
        String shown = OldStart.texts(review);
        // The seeded talk has one comment, shown as "1条". The count should go to "2条" after the
        // send.
        assertTrue(shown, shown.contains("今天的读书分享会很精彩！") && shown.contains("老师，下次分享会我也想参加。") && shown.contains("1条"));
        refusedThenSent(review, R.id.review_edt, R.id.review_btnsend, "回复内容不能为空", "我也想参加");
        shown = OldStart.texts(review);
        assertTrue(shown, shown.contains("我也想参加") && shown.contains("2条"));
        // replyName 赵红 is the student's name; the comment is addressed to 10001, the talk's
        // author.
        storedOnce("talkReviews", r -> "我也想参加".equals(Store.text(r, "commentContent")) && "赵红".equals(Store.text(r, "replyName"))
                && "10004".equals(Store.text(r, "commentUserId")) && "10001".equals(Store.text(r, "beenCommentUserId")));
    }

    @Test
    public void theCirclePopupShowsTheChosenCircle() {
        MainHostActivity host = ModuleScreensTest.module("student02", 2, 0);
        host.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ebolg_add).performClick();
        SendEBolgActivity send = next(SendEBolgActivity.class);
        // A fresh TextView is handed to showPopWindow directly. Picking the popup's second button
        // must write "学生圈" into that view.
        android.widget.TextView circle = new android.widget.TextView(send);
        send.showPopWindow(circle);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.my_ebolg_pop_btn2).performClick();
        assertEquals("学生圈", circle.getText().toString());
    }

    @Test
    public void aCommentIsAnsweredAfterAPullDown() {
        tapTalk("student02", R.id.ebolg_pinglun);
        ReviewActivity review = next(ReviewActivity.class);
        com.jalrolix.timeep.custom.view.PullToRefreshListView pull = (com.jalrolix.timeep.custom.view.PullToRefreshListView) review.findViewById(R.id.review_listview);
        // A pull-down refresh reloads the comments. Only then is the list searched for a row with
        // an answer button.
        pull.startPullDownRefresh();
        OldStart.settle();
        ListView list = pull.getRefreshableView();
        // The first row that has review_item_huifu is clicked and the loop stops. If none has it,
        // the edit box stays empty and the startsWith check fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View answer = list.getAdapter().getView(i, null, list).findViewById(R.id.review_item_huifu);
            if (answer != null) {
                answer.performClick();
                break;
            }
        }
        String typed = ((EditText) review.findViewById(R.id.review_edt)).getText().toString();
        assertTrue(typed, typed.startsWith("回复@"));
    }

    @Test
    public void aPersonalPageCountsAndChangesTheFollows() {
        // An id of 0 taps the row itself, which opens the talk author's personal page.
        tapTalk("student02", 0);
        PersonalHomePageActivity page = next(PersonalHomePageActivity.class);
        android.widget.TextView fans = (android.widget.TextView) page.findViewById(R.id.personal_page_fs);
        android.widget.Button follow = (android.widget.Button) page.findViewById(R.id.personal_page_addgz);
        // Seeded counts: the teacher follows 1 user and has 2 fans. The student already follows,
        // so the button reads "取消关注".
        assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.personal_page_gz)).getText().toString());
        assertEquals("2", fans.getText().toString());
        assertEquals("取消关注", follow.getText().toString());
        // Unfollowing drops the fans from 2 to 1 and flips the button. It also leaves no attention
        // rows with userId 10004.
        follow.performClick();
        OldStart.settle();
        assertEquals("1", fans.getText().toString());
        assertEquals("关注", follow.getText().toString());
        assertEquals(0, StubServer.store().find("attentions", r -> "10004".equals(Store.text(r, "userId"))).size());
        // Following again brings fans back to 2 and stores one row from 10004 to 10001, so the
        // store ends as it began.
        follow.performClick();
        OldStart.settle();
        assertEquals("2", fans.getText().toString());
        assertEquals(1, StubServer.store().find("attentions", r -> "10004".equals(Store.text(r, "userId"))
                && "10001".equals(Store.text(r, "attentionUserId"))).size());
    }

    @Test
    public void aPersonalPageListsThePostsOfAnAuthorWhoDroppedTheHeadPicture() {
        tapTalk("student02", 0);
        // The key is removed from the object the store returns after the tap but before next()
        // builds the page, so the page's load meets a user without userAvatar. The finally block
        // puts it back even if the assertion fails.
        com.google.gson.JsonObject teacher = StubServer.store().first("users", "userId", "10001");
        com.google.gson.JsonElement avatar = teacher.remove("userAvatar");
        try {
            PersonalHomePageActivity page = next(PersonalHomePageActivity.class);
            String shown = rows(((com.jalrolix.timeep.custom.view.PullToRefreshListView) page.findViewById(R.id.personal_page_listview)).getRefreshableView());
            assertTrue(shown, shown.contains("今天的读书分享会很精彩！"));
        } finally {
            teacher.add("userAvatar", avatar);
        }
    }

    /** The student opens the school activity 冬季读书月 from 校园活动. */
    private static HdJJActivity2 readingMonth() {
        // Opens the student's campus activities list. Its first row is taken to be 冬季读书月.
        MainHostActivity host = ModuleScreensTest.module("student02", 1, 1);
        ListView activities = list(host.getLocalActivityManager().getCurrentActivity());
        activities.performItemClick(activities.getAdapter().getView(0, null, activities), 0, 0);
        return next(HdJJActivity2.class);
    }

    /** The row of the work in a list of works. */
    private static View work(ListView list, String wriId) {
        // Returns null when no work has that wriId. The callers then fail on findViewById with a
        // NullPointerException.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof com.jalrolix.timeep.bean.WritingInfo
                    && wriId.equals(((com.jalrolix.timeep.bean.WritingInfo) list.getAdapter().getItem(i)).getWriId())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    @Test
    public void aWorkIsPublished() {
        // The sc button on the activity's page opens the form for adding a work.
        readingMonth().findViewById(R.id.sc).performClick();
        AddzpActivity add = next(AddzpActivity.class);
        ((EditText) add.findViewById(R.id.bt)).setText("冬天的故事");
        // Title and content are filled but the teacher field is empty, so the form refuses with
        // "内容不全无法提交".
        send(add, R.id.nr, "雪花飘落的夜晚，我读完了一本书。", R.id.tj);
        assertEquals("内容不全无法提交", ShadowToast.getTextOfLatestToast());
        // With the teacher filled in, the work is stored under activity 5001 and user 10004.
        send(add, R.id.teacher, "王芳", R.id.tj);
        assertEquals(1, StubServer.store().find("writings", r -> "冬天的故事".equals(Store.text(r, "writingTitle"))
                && "5001".equals(Store.text(r, "actId")) && "10004".equals(Store.text(r, "userId"))).size());
        // After storing, the form starts the works list, which must show the new work beside the
        // seeded 读《草房子》.
        String shown = OldStart.texts(next(BjdshdActivity.class));
        assertTrue(shown, shown.contains("冬天的故事") && shown.contains("读《草房子》"));
        StubServer.store().delete("writings", r -> "冬天的故事".equals(Store.text(r, "writingTitle")));
    }

    @Test
    public void aWorkIsPublishedUnderTheChosenAuthor() {
        readingMonth().findViewById(R.id.sc).performClick();
        AddzpActivity add = next(AddzpActivity.class);
        // addzp_xk opens a dialog listing students. The loop taps the first whose trimmed name is
        // not 赵红 and stops once an author is picked.
        add.findViewById(R.id.addzp_xk).performClick();
        ListView authors = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sel_lv);
        String author = null;
        for (int i = 0; author == null && i < authors.getAdapter().getCount(); i++) {
            String name = ((com.jalrolix.timeep.bean.StudentInfo) authors.getAdapter().getItem(i)).getTrueName().trim();
            if (!"赵红".equals(name)) {
                authors.performItemClick(authors.getAdapter().getView(i, null, authors), i, 0);
                author = name;
            }
        }
        ((EditText) add.findViewById(R.id.bt)).setText("雪人");
        ((EditText) add.findViewById(R.id.nr)).setText("我们一起堆了一个雪人。");
        send(add, R.id.teacher, "王芳", R.id.tj);
        // The row is read before it is deleted, and the assertion comes after the delete, so a
        // failing assertion still leaves the store clean.
        com.google.gson.JsonObject work = StubServer.store().first("writings", "writingTitle", "雪人");
        StubServer.store().delete("writings", r -> "雪人".equals(Store.text(r, "writingTitle")));
        assertEquals(author, Store.text(work, "timeuserName"));
    }

    @Test
    public void aWorkOpensOnItsPage() {
        ListView works = (ListView) readingMonth().findViewById(R.id.lv);
        works.performItemClick(works.getAdapter().getView(0, null, works), 0, 0);
        // The first work in the activity's list opens its page, whose content must include the
        // seeded work's title and text.
        String page = OldStart.page(next(ZpInfoActivity.class));
        assertTrue(page, page.contains("读《草房子》") && page.contains("桑桑的童年让我想起了自己的小学生活。"));
    }

    @Test
    public void aWorkIsVotedForOnceADay() {
        // The more button opens the full list of works for the activity.
        readingMonth().findViewById(R.id.more).performClick();
        BjdshdActivity works = next(BjdshdActivity.class);
        ListView list = list(works);
        // The seeded favour of work 9801 is 3, so one like makes it 4 in the store.
        work(list, "9801").findViewById(R.id.bjdshd_zan).performClick();
        OldStart.settle();
        assertEquals("4", Store.text(StubServer.store().first("writings", "wriId", "9801"), "favour"));
        // work() builds the row anew, so its txt_zan shows the count after the like.
        assertTrue(OldStart.texts(works), ((android.widget.TextView) work(list, "9801").findViewById(R.id.txt_zan)).getText().toString().contains("4"));
        // A second like on the same day is refused with a toast and leaves favour at 4.
        work(list, "9801").findViewById(R.id.bjdshd_zan).performClick();
        OldStart.settle();
        assertEquals("今天已赞过该作品!", ShadowToast.getTextOfLatestToast());
        assertEquals("4", Store.text(StubServer.store().first("writings", "wriId", "9801"), "favour"));
        // Resets favour to the seeded 3 and deletes every writingFavours row, since the predicate
        // accepts all rows.
        StubServer.store().first("writings", "wriId", "9801").addProperty("favour", 3);
        StubServer.store().delete("writingFavours", r -> true);
    }

    @Test
    public void aWorkIsReviewed() {
        readingMonth().findViewById(R.id.more).performClick();
        BjdshdActivity works = next(BjdshdActivity.class);
        ListView list = list(works);
        // Only the item of work 9801 is clicked, which opens its page.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof com.jalrolix.timeep.bean.WritingInfo
                    && "9801".equals(((com.jalrolix.timeep.bean.WritingInfo) list.getItemAtPosition(i)).getWriId())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            }
        }
        ZpInfoActivity page = next(ZpInfoActivity.class);
        assertEquals("作品详情", ((android.widget.TextView) page.findViewById(R.id.top_title)).getText().toString());
        page.findViewById(R.id.sc).performClick();
        PlZpActivity reviews = next(PlZpActivity.class);
        // The screen's own texts are joined with the rows built from the adapter, so both the
        // header count and the comments are searched.
        String shown = OldStart.texts(reviews) + rows(list(reviews));
        // Seeded work 9801 has two reviews, "2评论". A sent review should make it "3评论".
        assertTrue(shown, shown.contains("读得很用心") && shown.contains("我也喜欢夏洛！") && shown.contains("2评论"));
        refusedThenSent(reviews, R.id.re_edit, R.id.send, "回复内容不能为空", "写得真好");
        shown = OldStart.texts(reviews) + rows(list(reviews));
        assertTrue(shown, shown.contains("写得真好") && shown.contains("3评论"));
        storedOnce("writingReviews", r -> "写得真好".equals(Store.text(r, "content")) && "赵红".equals(Store.text(r, "trueName"))
                && "9801".equals(Store.text(r, "wriId")) && "10004".equals(Store.text(r, "userId")));
    }

    @Test
    public void moreNewsCommentsLoadWhileTheListIsLaidOut() throws InterruptedException {
        // The news title goes in as the "bt" extra. OldStart then counts the rows a pull-up adds
        // while the list is laid out, expecting 9.
        XwPlActivity comments = Robolectric.buildActivity(XwPlActivity.class, new Intent().putExtra("bt", "我校举行冬季运动会")).setup().get();
        assertEquals(9, OldStart.rowsAddedByAPullUpWhileLaidOut(comments));
    }

    /** The teacher's campus activities screen (nothing opens it: started with its Intent). */
    private static ZpzsActivity campusActivities() {
        // Sets up the teacher's module before the screen is built directly, without an intent from
        // another screen.
        ModuleScreensTest.teacherModule(1, 1);
        ZpzsActivity list = Robolectric.buildActivity(ZpzsActivity.class).setup().get();
        OldStart.settle();
        return list;
    }

    @Test
    public void aTeacherAddsACampusActivity() {
        ZpzsActivity list = campusActivities();
        String shown = OldStart.texts(list);
        assertTrue(shown, shown.contains("冬季读书月") && shown.contains("亲子共读"));
        list.findViewById(R.id.add_father).performClick();
        AddCampusActivity add = next(AddCampusActivity.class);
        // Dates are counted from today, so the start and end stay in the future whenever the test
        // runs.
        java.time.LocalDate today = java.time.LocalDate.now();
        ((EditText) add.findViewById(R.id.add_campus_title)).setText("新年诗会");
        ((EditText) add.findViewById(R.id.add_campus_slogan)).setText("诗意迎新年");
        ((EditText) add.findViewById(R.id.time_start)).setText(today.plusDays(3).toString());
        // Start today+3 and end today+1 puts the end first, which the form refuses.
        send(add, R.id.time_end, today.plusDays(1).toString(), R.id.add_campus_submit);
        assertEquals("结束时间需大于开始时间!", ShadowToast.getTextOfLatestToast());
        // End today+9 is after the start, so the activity is added. It is stored under 10001 with
        // act_status "2".
        send(add, R.id.time_end, today.plusDays(9).toString(), R.id.add_campus_submit);
        assertEquals("添加活动成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.store().find("orgActivities", r -> "新年诗会".equals(Store.text(r, "title"))
                && "10001".equals(Store.text(r, "userId")) && "2".equals(Store.text(r, "act_status"))).size());
        ((com.jalrolix.timeep.custom.view.PullToRefreshListView) list.findViewById(R.id.lv)).startPullDownRefresh();
        OldStart.settle();
        shown = OldStart.texts(list);
        assertTrue(shown, shown.contains("新年诗会") && shown.contains("冬季读书月"));
        StubServer.store().delete("orgActivities", r -> "新年诗会".equals(Store.text(r, "title")));
    }

    /** Taps the button with the id in the teacher's row of the activity with the title. */
    private static void tapActivity(ZpzsActivity screen, String title, int id) {
        // Every row whose ActivityInfo has the title gets its button clicked. Each row is a fresh
        // view from the adapter.
        ListView list = list(screen);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof com.jalrolix.timeep.bean.ActivityInfo
                    && title.equals(((com.jalrolix.timeep.bean.ActivityInfo) list.getItemAtPosition(i)).getTitle())) {
                list.getAdapter().getView(i, null, list).findViewById(id).performClick();
            }
        }
    }

    @Test
    public void aTeacherEditsAndDeletesACampusActivity() {
        // A deep copy is taken before the edit and delete change and remove the stored object, so
        // the seeded row can be put back unchanged.
        com.google.gson.JsonObject seeded = StubServer.store().first("orgActivities", "id", "5002").deepCopy();
        ZpzsActivity list = campusActivities();
        tapActivity(list, "亲子共读", R.id.zpzs_update);
        UpdateCampusActivity edit = next(UpdateCampusActivity.class);
        assertEquals("亲子共读", ((EditText) edit.findViewById(R.id.add_campus_title)).getText().toString());
        java.time.LocalDate today = java.time.LocalDate.now();
        ((EditText) edit.findViewById(R.id.add_campus_slogan)).setText("一起读绘本");
        ((EditText) edit.findViewById(R.id.time_start)).setText(today.plusDays(2).toString());
        // Start today+2 and end today+30 pass the end-after-start check.
        send(edit, R.id.time_end, today.plusDays(30).toString(), R.id.add_campus_submit);
        assertEquals("修改活动成功", ShadowToast.getTextOfLatestToast());
        assertEquals("一起读绘本", Store.text(StubServer.store().first("orgActivities", "id", "5002"), "slogan"));
        tapActivity(list, "亲子共读", R.id.zpzs_del);
        // The positive button of the confirm dialog sends the delete.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
        assertEquals(null, StubServer.store().first("orgActivities", "id", "5002"));
        assertTrue(OldStart.texts(list), !OldStart.texts(list).contains("亲子共读") && OldStart.texts(list).contains("冬季读书月"));
        // The copy goes back into the store, so activity 5002 is seeded again for later tests.
        StubServer.store().insert("orgActivities", null, seeded);
        // one that is gone meanwhile: the server refuses (a Fault), the screen says so and keeps it
        com.google.gson.JsonObject gone = StubServer.store().first("orgActivities", "id", "5001");
        // Deleting by identity removes only that stored object. The screen still lists it, so a
        // delete request for it reaches the server and is refused.
        StubServer.store().delete("orgActivities", r -> r == gone);
        tapActivity(list, "冬季读书月", R.id.zpzs_del);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        OldStart.settle();
        // The row is re-inserted before the asserts, so the store is restored even if they fail.
        StubServer.store().insert("orgActivities", null, gone);
        assertEquals("删除失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(OldStart.texts(list), OldStart.texts(list).contains("冬季读书月"));
    }

    @Test
    public void aMicroClassIsDiscussed() {
        ModuleScreensTest.teacherModule(1, 1);
        // The first class in the teacher's list is discussed through its class_discuss button.
        MicroClassActivity classes = Robolectric.buildActivity(MicroClassActivity.class).setup().get();
        OldStart.settle();
        ListView mine = ((com.jalrolix.timeep.custom.view.PullToRefreshListView) classes.findViewById(R.id.micro_class_listview)).getRefreshableView();
        mine.getAdapter().getView(0, null, mine).findViewById(R.id.class_discuss).performClick();
        MicroDiscussActivity talk = next(MicroDiscussActivity.class);
        ListView list = ((com.jalrolix.timeep.custom.view.PullToRefreshListView) talk.findViewById(R.id.discuss_listview)).getRefreshableView();
        String shown = rows(list);
        assertTrue(shown, shown.contains("停顿讲得很清楚。") && shown.contains("多读几遍就熟练了。") && shown.contains("李明"));
        refusedThenSent(talk, R.id.message_edit, R.id.send_button, "请输入内容", "重音要再练练");
        shown = rows(list);
        // The new reply must lead the rows, with the teacher's name 王芳 right before its text,
        // while the older comments remain.
        assertTrue(shown, shown.startsWith("王芳\n重音要再练练") && shown.contains("停顿讲得很清楚。"));
        // The reply is stored under class 8501 with the teacher as replyUserId.
        storedOnce("microclassReviews", r -> "重音要再练练".equals(Store.text(r, "replyContent"))
                && "8501".equals(Store.text(r, "classId")) && "10001".equals(Store.text(r, "replyUserId")));
        // a refresh empties the list; a layout pass comes before its reply
        talk.loadComments(true);
        list.layout(0, 0, 720, 1280);
        // No assertion follows. The test passes as long as the refresh, the layout pass and the
        // reply raise nothing.
        OldStart.settle();
    }

    @Test
    public void aMicroClassCommentWithAColonIsSentWhole() {
        ModuleScreensTest.teacherModule(1, 1);
        // The discussion screen is built directly with class 8501 as its "classId" extra.
        MicroDiscussActivity talk = Robolectric.buildActivity(MicroDiscussActivity.class, new Intent().putExtra("classId", "8501")).setup().get();
        OldStart.settle();
        // The predicate matches the whole text, colon included, so a reply stored as only part of
        // it would give zero matches and fail.
        send(talk, R.id.message_edit, "明早8:00再练一遍", R.id.send_button);
        storedOnce("microclassReviews", r -> "明早8:00再练一遍".equals(Store.text(r, "replyContent")));
        // The dialog is constructed directly with an empty list for class 8501, and its own send
        // path is checked the same way.
        com.jalrolix.timeep.custom.view.MicroDiscussDialog dialog = new com.jalrolix.timeep.custom.view.MicroDiscussDialog(talk, new java.util.ArrayList<>(), 8501, 1);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.message_edit)).setText("下午3:30读给同桌听");
        dialog.findViewById(R.id.send_button).performClick();
        OldStart.settle();
        storedOnce("microclassReviews", r -> "下午3:30读给同桌听".equals(Store.text(r, "replyContent")));
    }

    @Test
    public void theTeachersHomeCountsTodaysHomework() {
        ModuleScreensTest.teacherModule(1, 1);
        String today = java.time.LocalDate.now().toString();
        // Two homework rows for class 101 are added, both assigned today at 08:00.
        for (String title : new String[]{"预习", "听写"}) {
            com.google.gson.JsonObject work = new com.google.gson.JsonObject();
            work.addProperty("classId", "101");
            work.addProperty("subject", "语文");
            work.addProperty("title", title);
            work.addProperty("assignTime", today + " 08:00:00");
            StubServer.store().insert("homework", "id", work);
        }
        HomeTeacherActivity home = Robolectric.buildActivity(HomeTeacherActivity.class).setup().get();
        OldStart.settle();
        // The list inside the home screen's zyLump is read through the same rows() helper.
        String shown = rows(((com.jalrolix.timeep.custom.view.LumpView) home.findViewById(R.id.zyLump)).getLumpListView());
        // The added rows are deleted before the assertion, so a failing count still leaves the
        // store clean.
        StubServer.store().delete("homework", r -> Store.text(r, "assignTime").startsWith(today + " 08:00"));
        // Exactly one row is expected, giving "今日布置作业 2 项" for the two rows added above. rows()
        // adds the trailing newline.
        assertEquals("今日布置作业 2 项\n", shown);
    }

    @Test
    public void theMarkQueryListsAndSearchesTheTeachersJobs() {
        ModuleScreensTest.teacherModule(1, 1);
        MarkQueryActivity query = Robolectric.buildActivity(MarkQueryActivity.class).setup().get();
        OldStart.settle();
        String shown = rows(((com.jalrolix.timeep.custom.view.PullToRefreshListView) query.findViewById(R.id.mark_query_listview)).getRefreshableView());
        assertTrue(shown, shown.contains("古诗词练习") && shown.contains("第一单元测试") && shown.contains("三年级(2)班作业"));
        // Searching "古诗" must keep 古诗词练习 and drop 第一单元测试 from the rebuilt list.
        send(query, R.id.mark_query_edtxt, "古诗", R.id.mark_query_searchbtn);
        shown = rows(((com.jalrolix.timeep.custom.view.PullToRefreshListView) query.findViewById(R.id.mark_query_listview)).getRefreshableView());
        assertTrue(shown, shown.contains("古诗词练习") && !shown.contains("第一单元测试"));
    }

    @Test
    public void theResourceFilesOfTheClassAreListed() {
        ModuleScreensTest.teacherModule(1, 1);
        ZyfbActivity files = Robolectric.buildActivity(ZyfbActivity.class).setup().get();
        // onVissible is called by hand before settle. The file list is read only after that.
        files.onVissible();
        OldStart.settle();
        String shown = rows(list(files));
        // The class's files are listed, and 乘法练习.pdf must not be among them.
        assertTrue(shown, shown.contains("第三单元练习.doc") && shown.contains("古诗朗读.mp3") && !shown.contains("乘法练习.pdf"));
    }
}
