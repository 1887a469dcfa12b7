/*
 * Robolectric tests of choosing questions for chapter 111 and publishing them as an online job.
 * Screens are chained by taking each started intent from the Robolectric shadow and building the
 * next activity from it. Results are checked in the stub server's store, and each test deletes the
 * jobs it created or restores the question it edited. Other tests cover the difficulty filter
 * dialog, the end-date check on the submit screen, and the cleaning of explanation HTML before it
 * is loaded into a WebView.
 */
package com.jalrolix.timeep.ui.publishtest;

import com.jalrolix.timeep.ui.Screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.model.entity.TopicObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /** The questions of chapter 111 of 人教版三年级语文上册, opened through TopicDetailActivity.start from another screen. */
    private static TopicDetailActivity openTopics() {
        // A plain host activity launches the screen through TopicDetailActivity.start, so the
        // extras are built by start itself rather than by the test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicDetailActivity.start(host, "1", "111", 111, "1", "人教版三年级语文上册");
        TopicDetailActivity topics = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.settle();
        return topics;
    }

    @Test
    public void aTeacherPicksAQuestionOfAChapterAndPublishesItToAClass() {
        Screens.signIn("teacher01");
        // Clears the static selection so the summary after one tap counts exactly one question.
        PublishTestActivity.getSelectList().clear();
        TopicDetailActivity topics = openTopics();
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).performClick();
        // Selecting the first question updates the summary to one question with difficulty 0.65.
        assertTrue(Screens.texts(topics), Screens.texts(topics).contains("已选1道题,试题难度0.65"));

        // The preview and submit screens are each built from the intent that the previous screen
        // started.
        topics.findViewById(R.id.btn_preview).performClick();
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(topics).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.btn_next).performClick();
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        ((EditText) submit.findViewById(R.id.et_title)).setText("第一单元小测");
        // Chooses the second class row; the stored job must then carry realClassId 102.
        Screens.tap(((RecyclerView) submit.findViewById(R.id.rc_className)).findViewHolderForAdapterPosition(1).itemView);
        submit.findViewById(R.id.btn_save).performClick();
        Screens.settle();

        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The job is found by the title typed above. It is deleted at the end so no other run
        // finds a second job with that name.
        List<JsonObject> jobs = StubServer.store().find("onlineJobs", j -> "第一单元小测".equals(Store.text(j, "paperName")));
        assertEquals(1, jobs.size());
        assertEquals("102", Store.text(jobs.get(0), "realClassId"));
        assertEquals(1, jobs.get(0).getAsJsonArray("questions").size());
        StubServer.store().delete("onlineJobs", j -> "第一单元小测".equals(Store.text(j, "paperName")));
    }

    @Test
    public void theDifficultyFilterListsItsChoicesEachTimeItOpens() {
        Screens.signIn("teacher01");
        TopicDetailActivity topics = openTopics();
        // The dialog is opened twice, so a dialog that lists its choices only the first time would
        // fail. Each pass expects the same three difficulties.
        for (int open = 0; open < 2; open++) {
            shadowOf(topics).clickMenuItem(R.id.ac_select);
            Screens.settle();
            DialogFragment filter = (DialogFragment) topics.getSupportFragmentManager().findFragmentByTag("difficultyDialog");
            assertEquals(3, ((RecyclerView) filter.getView().findViewById(R.id.recycler_difficulty)).getAdapter().getItemCount());
            filter.getView().findViewById(R.id.btn_finish).performClick();
            Screens.settle();
        }
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndTheEarlierEndIsPublished() {
        Screens.signIn("teacher01");
        ArrayList<TopicObj> chosen = new ArrayList<>();
        chosen.add(new Gson().fromJson("{\"paperId\":\"801\",\"paperLibId\":\"901\",\"paperType\":1}", TopicObj.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubmitActivity.start(host, chosen, 111, "1");
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) submit.findViewById(R.id.et_title)).setText("结束时间小测");
        Screens.tap(((RecyclerView) submit.findViewById(R.id.rc_className)).findViewHolderForAdapterPosition(1).itemView);

        // The end-time picker is an AlertDialog whose first child view is the DatePicker. It is
        // set to yesterday so the end falls before the start.
        submit.findViewById(R.id.tv_end_time).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) ((LinearLayout) shadowOf(picker).getView()).getChildAt(0)).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so the refusal toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("作业结束时间必须大于作业开始时间", ShadowToast.getTextOfLatestToast());

        // Saving after the refusal must still succeed, and the stored end must be later than the
        // start, so the refused date was not kept.
        submit.findViewById(R.id.btn_save).performClick();
        Screens.settle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        List<JsonObject> jobs = StubServer.store().find("onlineJobs", j -> "结束时间小测".equals(Store.text(j, "paperName")));
        // Comparing the two times as strings gives their real order only while both use the same
        // fixed-width date format.
        assertTrue(Store.text(jobs.get(0), "endTime").compareTo(Store.text(jobs.get(0), "startTime")) > 0);
        StubServer.store().delete("onlineJobs", j -> "结束时间小测".equals(Store.text(j, "paperName")));
    }

    @Test
    public void anExplanationIsShownWithoutItsFormulaDataAndHiddenBlocks() {
        Screens.signIn("teacher01");
        JsonObject question = StubServer.store().first("questions", "paperId", "801");
        String explanation = Store.text(question, "fzPaperJiexi");
        // Appends an OOXML math block and a display:none div to the stored explanation. The row
        // must show the original text but neither addition.
        question.addProperty("fzPaperJiexi", explanation + "<OOXML><m:oMath>\n<m:r>x</m:r>\n</m:oMath></OOXML><div style=\"display:none\">隐藏</div>");
        try {
            TopicDetailActivity topics = openTopics();
            WebView row = ((RecyclerView) topics.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_html_content);
            String shown = shadowOf(row).getLastLoadDataWithBaseURL().data;
            assertTrue(shown, shown.contains(explanation) && !shown.contains("OOXML") && !shown.contains("隐藏"));
        } finally {
            // Restores the explanation even when an assertion fails, because the question stays in
            // the store for other tests.
            question.addProperty("fzPaperJiexi", explanation);
        }
    }
}
