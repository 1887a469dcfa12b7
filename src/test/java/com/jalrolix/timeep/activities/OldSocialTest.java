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
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        OldStart.settle();
        return activity;
    }

    /** Taps the view with the id in the e-blog square's row of the talk (9701: the teacher's). */
    private static void tapTalk(String user, int id) {
        MainHostActivity host = ModuleScreensTest.module(user, 2, 0);
        ListView list = ((com.jalrolix.timeep.custom.view.PullToRefreshListView) host.getLocalActivityManager()
                .getCurrentActivity().findViewById(R.id.ebolg_listview)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object talk = list.getAdapter().getItem(i);
            if (talk instanceof com.jalrolix.timeep.bean.TalkAboutInfoBean && ((com.jalrolix.timeep.bean.TalkAboutInfoBean) talk).getId() == 9701) {
                View row = list.getAdapter().getView(i, null, list);
                if (id == 0) {
                    list.performItemClick(row, i, 0);
                } else {
                    row.findViewById(id).performClick();
                }
            }
        }
    }

    private static void send(Activity screen, int edit, String text, int button) {
        ((EditText) screen.findViewById(edit)).setText(text);
        screen.findViewById(button).performClick();
        OldStart.settle();
    }

    @Test
    public void aTalkIsForwarded() {
        tapTalk("student02", R.id.ebolg_zf);
        ForwardingActivity forward = next(ForwardingActivity.class);
        assertTrue(OldStart.texts(forward), OldStart.texts(forward).contains("今天的读书分享会很精彩！"));
        send(forward, R.id.forwarding_edtxt, " ", R.id.forwarding_send);
        assertEquals("请填写发布内容!", ShadowToast.getTextOfLatestToast());
        send(forward, R.id.forwarding_edtxt, "转给大家看看", R.id.forwarding_send);
        assertEquals(1, StubServer.store().find("talks", r -> "转给大家看看".equals(Store.text(r, "comment"))
                && "9701".equals(Store.text(r, "forwardId")) && "10004".equals(Store.text(r, "userId"))).size());
        assertTrue(forward.isFinishing());
        StubServer.store().delete("talks", r -> "转给大家看看".equals(Store.text(r, "comment")));
    }

    @Test
    public void aTalkIsCommented() {
        tapTalk("student02", R.id.ebolg_pinglun);
        ReviewActivity review = next(ReviewActivity.class);
        String shown = OldStart.texts(review);
        assertTrue(shown, shown.contains("今天的读书分享会很精彩！") && shown.contains("老师，下次分享会我也想参加。") && shown.contains("1条"));
        send(review, R.id.review_edt, "", R.id.review_btnsend);
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        send(review, R.id.review_edt, "我也想参加", R.id.review_btnsend);
        shown = OldStart.texts(review);
        assertTrue(shown, shown.contains("我也想参加") && shown.contains("2条"));
        assertEquals(1, StubServer.store().find("talkReviews", r -> "我也想参加".equals(Store.text(r, "commentContent"))
                && "10004".equals(Store.text(r, "commentUserId")) && "10001".equals(Store.text(r, "beenCommentUserId"))).size());
        StubServer.store().delete("talkReviews", r -> "我也想参加".equals(Store.text(r, "commentContent")));
    }

    @Test
    public void aPersonalPageCountsAndChangesTheFollows() {
        tapTalk("student02", 0);
        PersonalHomePageActivity page = next(PersonalHomePageActivity.class);
        android.widget.TextView fans = (android.widget.TextView) page.findViewById(R.id.personal_page_fs);
        android.widget.Button follow = (android.widget.Button) page.findViewById(R.id.personal_page_addgz);
        assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.personal_page_gz)).getText().toString());
        assertEquals("2", fans.getText().toString());
        assertEquals("取消关注", follow.getText().toString());
        follow.performClick();
        OldStart.settle();
        assertEquals("1", fans.getText().toString());
        assertEquals("关注", follow.getText().toString());
        assertEquals(0, StubServer.store().find("attentions", r -> "10004".equals(Store.text(r, "userId"))).size());
        follow.performClick();
        OldStart.settle();
        assertEquals("2", fans.getText().toString());
        assertEquals(1, StubServer.store().find("attentions", r -> "10004".equals(Store.text(r, "userId"))
                && "10001".equals(Store.text(r, "attentionUserId"))).size());
    }
}
