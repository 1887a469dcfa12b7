package com.jalrolix.timeep.ui.publishtest;

import com.jalrolix.timeep.ui.Screens;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Test
    public void aTeacherPicksAQuestionOfAChapterAndPublishesItToAClass() {
        Screens.signIn("teacher01");
        PublishTestActivity.getSelectList().clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicDetailActivity.start(host, "1", "111", 111, "1", "人教版三年级语文上册");
        TopicDetailActivity topics = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.settle();
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).performClick();
        assertTrue(Screens.texts(topics), Screens.texts(topics).contains("已选1道题,试题难度0.65"));

        topics.findViewById(R.id.btn_preview).performClick();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(topics).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.btn_next).performClick();
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        ((EditText) submit.findViewById(R.id.et_title)).setText("第一单元小测");
        Screens.tap(((RecyclerView) submit.findViewById(R.id.rc_className)).findViewHolderForAdapterPosition(1).itemView);
        submit.findViewById(R.id.btn_save).performClick();
        Screens.settle();

        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        List<JsonObject> jobs = StubServer.store().find("onlineJobs", j -> "第一单元小测".equals(Store.text(j, "paperName")));
        assertEquals(1, jobs.size());
        assertEquals("102", Store.text(jobs.get(0), "realClassId"));
        assertEquals(1, jobs.get(0).getAsJsonArray("questions").size());
        StubServer.store().delete("onlineJobs", j -> "第一单元小测".equals(Store.text(j, "paperName")));
    }
}
