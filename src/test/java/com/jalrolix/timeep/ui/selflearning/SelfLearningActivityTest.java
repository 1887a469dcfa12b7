/*
 * Drives the self-learning screens end to end against the StubServer store: library, level and
 * teacher-push tabs, the phase and subject filter panels, textbook training, choosing and
 * publishing questions, answering and resubmitting practices, and the paged learning record.
 * Static helpers build a starting Activity, open the screen a start method sent, wait by calling
 * Screens.settle until expected text shows, and search views or fragments. Tests that recreate
 * screens check that tab fragments and answers survive, and several read the store afterwards to
 * confirm what the app sent.
 */
package com.jalrolix.timeep.ui.selflearning;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.library.model.entity.ResourcesObj;
import com.library.okhttp.request.RequestCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfLearningActivityTest {

    /**
     * Runs before every test; the learning-record paging test signs in again as another student
     * afterwards.
     */
    @Before
    public void signIn() {
        Screens.signIn("student01");
    }

    /** A screen to start others from (an Activity context, as in the app). */
    static Activity from() {
        // setup() takes the activity through create, start and resume, so it can start others as a
        // live Activity would.
        return Robolectric.buildActivity(com.jalrolix.timeep.ui.register.LicencesActivity.class).setup().get();
    }

    /** Lets the answers arrive until the text shows (or a few seconds pass). */
    static String waitFor(android.view.View view, String text) {
        // At most 20 settle rounds; the collected text is returned either way, so a caller's
        // assertion can print what did show.
        for (int i = 0; i < 20 && !Screens.texts(view).contains(text); i++) {
            Screens.settle();
        }
        return Screens.texts(view);
    }

    /** The screen a start(...) method of the app opens, created from the Intent it sent. */
    static <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity takes the oldest Intent the application queued, so each call
        // consumes one start.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return activity;
    }

    static String shownBy(FragmentActivity activity, Class<? extends Fragment> type, String expected) {
        // Only a fragment of exactly this class matches, not a subclass; the first match is waited
        // on and any other is ignored.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return waitFor(f.getView(), expected);
            }
        }
        // Reaching here means no such fragment is attached, which fails the test at once instead
        // of waiting.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void materialTabListsTheLibrary() {
        SelfLearningActivity activity = Robolectric.buildActivity(SelfLearningActivity.class).setup().get();
        // Waiting for one title first lets the list load before both entries are checked.
        String shown = shownBy(activity, MaterialLibraryFragment.class, "大青树下的小学");
        assertTrue(shown, shown.contains("三年级语文 第一单元课件") && shown.contains("大青树下的小学 朗读音频"));
    }

    /** Taps the view that shows exactly this text (a dialog's button). */
    static void tapText(android.view.View view, String text) {
        // contentEquals compares the whole CharSequence, so only an exact text matches; every
        // matching view in the tree is clicked, not just the first.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                tapText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static void tapCell(android.support.v7.widget.RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null when that row is not laid out, so the
        // position must already be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content).performClick();
        Screens.settle();
    }

    @Test
    public void theFilterPanelChoosesPhaseAndSubject() {
        SelfLearningActivity activity = Robolectric.buildActivity(SelfLearningActivity.class).setup().get();
        shownBy(activity, MaterialLibraryFragment.class, "大青树下的小学");
        // searchLL opens the filter panel, which is then found by its fragment tag.
        activity.findViewById(R.id.searchLL).performClick();
        Screens.settle();
        MaterialLibraryDialog dialog = (MaterialLibraryDialog) activity.getSupportFragmentManager().findFragmentByTag("materialLibraryDialog");
        android.view.View panel = dialog.getView();
        tapCell(panel.findViewById(R.id.phaseRecyclerView), 0);
        // Up to ten rounds for the subjects of the tapped phase to arrive.
        for (int i = 0; i < 10 && !Screens.texts(panel).contains("英语"); i++) {
            Screens.settle();
        }
        android.support.v7.widget.RecyclerView subjects = panel.findViewById(R.id.subjectRecyclerView);
        // Three subjects are expected for the first phase; position 2 picks the last.
        assertEquals(3, subjects.getAdapter().getItemCount());
        tapCell(subjects, 2);
        panel.findViewById(R.id.btn_finish).performClick();
        Screens.settle();
        // After finishing, the library must show the chosen subject's items and drop the earlier
        // list's.
        String shown = shownBy(activity, MaterialLibraryFragment.class, "Unit 2 Colours");
        assertTrue(shown, shown.contains("Unit 2 Colours 听力"));
        assertFalse(shown, shown.contains("大青树下的小学 朗读音频"));
    }

    @Test
    public void levelTabsListTheirLevelOnly() {
        SelfLearningActivity activity = Robolectric.buildActivity(SelfLearningActivity.class).setup().get();
        Screens.settle();
        // Each level's tab waits for its own title, then must not contain the other level's item.
        String country = shownBy(activity, CountryResourceFragment.class, "秋天的雨");
        String province = shownBy(activity, ProvinceResourcesFragment.class, "花的学校");
        assertTrue(country, country.contains("秋天的雨 课件") && !country.contains("花的学校 教学视频"));
        assertTrue(province, province.contains("花的学校 教学视频") && !province.contains("秋天的雨 课件"));
    }

    @Test
    public void teacherPushTabListsWhatTheClassGot() {
        SelfLearningActivity activity = Robolectric.buildActivity(SelfLearningActivity.class).setup().get();
        Screens.settle();
        String shown = shownBy(activity, TeacherPushFragment.class, "王老师");
        assertTrue(shown, shown.contains("时、分、秒 微课") && shown.contains("王老师"));
        assertFalse(shown, shown.contains("Unit 1 单词卡"));
    }

    /** The shown view with this id (the views of hidden tabs are left out). */
    static android.view.View shownView(android.view.View view, int id) {
        // Any view not VISIBLE ends the search for its whole subtree, which is how the views of
        // hidden tabs are skipped.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // The instanceof test in the loop condition lets plain views fall straight through to
        // null; the depth-first search returns the first shown match.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = shownView(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Each manager that holds tab fragments (tagged by their index) shows one of them. */
    static void assertOneTabShown(String screen, android.support.v4.app.FragmentManager fm) {
        int tabs = 0;
        int shown = 0;
        for (Fragment f : fm.getFragments()) {
            // matches requires the whole tag to be one digit, so tags such as "10" or "a" are not
            // counted as tabs.
            if (f.getTag() != null && f.getTag().matches("\\d")) {
                tabs++;
                shown += f.isHidden() ? 0 : 1;
                // Each tab's child manager is checked the same way, so nested tab screens must
                // also show one tab.
                assertOneTabShown(screen, f.getChildFragmentManager());
            }
        }
        // Managers without digit-tagged fragments are skipped; otherwise, e.g. tabs "0", "1", "2"
        // with two hidden give shown = 1 and pass, while none or two unhidden fail.
        if (tabs > 0) {
            assertEquals(screen, 1, shown);
        }
    }

    @Test
    public void tabScreensRecreatedOnAnotherTabShowOneTab() {
        // Each case pairs a screen with the ids of tab buttons clicked in order before the screen
        // is recreated.
        Object[][] cases = {
                {SelfTrainingActivity.class, new int[]{R.id.ll_point}},
                {PadSelfTrainingActivity.class, new int[]{R.id.ll_point}},
                {PadSelfLearningActivity.class, new int[]{R.id.ll_training, R.id.ll_point}},
                {com.jalrolix.timeep.ui.selflearning.merges.MergesSelfLearningActivity.class, new int[]{R.id.ll_self_practice, R.id.ll_point}},
                {com.jalrolix.timeep.ui.selflearning.merges.PadMergesSelfLearningActivity.class, new int[]{R.id.ll_teacher_push, R.id.ll_self_practice}},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) c[0];
            org.robolectric.android.controller.ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(type).setup();
            Screens.settle();
            for (int id : (int[]) c[1]) {
                // shownView returns null for an id that is not visible at that moment, so each id
                // must name a shown button.
                shownView(controller.get().getWindow().getDecorView(), id).performClick();
                Screens.settle();
            }
            // recreate() destroys the activity and builds a new one from its saved state, as after
            // a configuration change.
            FragmentActivity activity = controller.recreate().get();
            Screens.settle();
            assertOneTabShown(type.getSimpleName(), activity.getSupportFragmentManager());
        }
    }

    @Test
    public void openingAResourceShowsItAndRecordsTheStudy() {
        ResourcesObj res = new ResourcesObj();
        res.setResId("703");
        res.setResSrcType("1");
        // Starts the detail screen from a plain Activity, then builds it from the Intent that
        // start sent.
        MaterialLibraryDetailActivity.start(from(), res);
        MaterialLibraryDetailActivity activity = started(MaterialLibraryDetailActivity.class);
        String shown = waitFor(activity.getWindow().getDecorView(), "省级");
        assertTrue(shown, shown.contains("花的学校 教学视频") && shown.contains("省级"));
        // The store must hold a study record for user 10002 whose resCode equals the opened
        // resource's id.
        assertFalse(StubServer.store().find("studyRecords", r -> "10002".equals(Store.text(r, "userId"))
                && "703".equals(Store.text(r, "resCode"))).isEmpty());
    }

    @Test
    public void trainingShowsTheTextbookAndItsUnits() {
        SelfTrainingActivity activity = Robolectric.buildActivity(SelfTrainingActivity.class).setup().get();
        String shown = waitFor(activity.getWindow().getDecorView(), "第二单元");
        assertTrue(shown, shown.contains("人教版三年级语文上册") && shown.contains("第一单元") && shown.contains("第二单元"));
    }

    @Test
    public void theTrainingPanelLoadsAPhaseAgainAfterItWasClosed() {
        SelfTrainingActivity activity = Robolectric.buildActivity(SelfTrainingActivity.class).setup().get();
        Screens.settle();
        activity.findViewById(R.id.searchLL).performClick();
        Screens.settle();
        ItemBankDialog dialog = (ItemBankDialog) activity.getSupportFragmentManager().findFragmentByTag("itemBankDialog");
        // Dismiss then reopen: the later lookups read views of the dialog found before dismissing,
        // so the test expects that same instance to be shown again.
        dialog.dismiss();
        Screens.settle();
        activity.findViewById(R.id.searchLL).performClick();
        Screens.settle();
        android.support.v7.widget.RecyclerView phases = dialog.getView().findViewById(R.id.phaseRecyclerView);
        Screens.tap(phases.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content));
        android.support.v7.widget.RecyclerView subjects = dialog.getView().findViewById(R.id.subjectRecyclerView);
        // Waits while the subject list has no items, up to ten rounds, for the tapped phase to
        // fill it.
        for (int i = 0; i < 10 && subjects.getAdapter().getItemCount() == 0; i++) {
            Screens.settle();
        }
        assertTrue(subjects.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aChapterChosenBeforeTheBookChangesIsNotPractisedWithTheNewBook() {
        SelfTrainingActivity activity = Robolectric.buildActivity(SelfTrainingActivity.class).setup().get();
        android.view.View screen = activity.getWindow().getDecorView();
        waitFor(screen, "第一单元");
        android.support.v7.widget.RecyclerView units = (android.support.v7.widget.RecyclerView) shownView(screen, R.id.mRecyclerView);
        // Chooses the first unit under the first book, before the book is switched.
        units.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.searchLL).performClick();
        Screens.settle();
        android.view.View panel = ((ItemBankDialog) activity.getSupportFragmentManager().findFragmentByTag("itemBankDialog")).getView();
        android.support.v7.widget.RecyclerView subjects = panel.findViewById(R.id.subjectRecyclerView);
        waitFor(subjects, "数学");
        // Position 1 is tapped once the list shows the math subject, which switches the book.
        Screens.tap(subjects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content));
        waitFor(panel, "人教版三年级数学上册");
        panel.findViewById(R.id.btn_finish).performClick();
        waitFor(screen, "第一单元 时、分、秒");
        shownView(screen, R.id.btn_sure).performClick();
        Screens.settle();
        // Nothing was started and a toast asks for a chapter, so the unit chosen under the old
        // book was not carried over.
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("请选择章节", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChapterListsItsQuestions() {
        // The same start arguments are used by the next test, so both open the same chapter's
        // question list.
        SelectItemBankActivity.start(from(), "1", "112", 112, "1", "2", "1", "2 花的学校");
        SelectItemBankActivity activity = started(SelectItemBankActivity.class);
        String shown = waitFor(activity.getWindow().getDecorView(), "难度:较难（0.3~0.5）");
        assertTrue(shown, shown.contains("难度:中等（0.5~0.8）") && shown.contains("难度:较难（0.3~0.5）"));
    }

    @Test
    public void chosenQuestionsArePublishedAsAPractice() {
        SelectItemBankActivity.start(from(), "1", "112", 112, "1", "2", "1", "2 花的学校");
        SelectItemBankActivity activity = started(SelectItemBankActivity.class);
        waitFor(activity.getWindow().getDecorView(), "难度:较难（0.3~0.5）");
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < 2; i++) {
            // Adds the first two questions; each tap is settled before the next so the selected
            // count updates.
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_add).performClick();
            Screens.settle();
        }
        assertTrue(Screens.texts(activity).contains("已选2题"));
        activity.findViewById(R.id.tv_preview).performClick();
        Screens.settle();
        PreviewItemBankActivity preview = started(PreviewItemBankActivity.class);
        ((EditText) preview.findViewById(R.id.et_title)).setText("花的学校练习");
        preview.findViewById(R.id.tv_publish).performClick();
        Screens.settle();
        // Publishing asks for confirmation in a dialog fragment; tapText presses its "是" (yes)
        // button.
        for (Fragment f : preview.getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment) {
                tapText(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView(), "是");
            }
        }
        // The save arrives asynchronously, so the store is polled up to ten rounds for the
        // practice by its title.
        for (int i = 0; i < 10 && StubServer.store().first("practices", "jobName", "花的学校练习") == null; i++) {
            Screens.settle();
        }
        JsonObject practice = StubServer.store().first("practices", "jobName", "花的学校练习");
        // paperIds must list the two added questions in the order they were added.
        assertEquals("[\"804\",\"805\"]", practice.getAsJsonArray("paperIds").toString());
    }

    /** Student 10002 makes a practice of questions 801 and 802; returns the job code the server gives it. */
    private static String practice(String jobName) {
        Map<String, Object> params = new HashMap<>();
        params.put("jobName", jobName);
        // Two comma-separated entries, one per question, each beginning with that question's id.
        params.put("markIndexIds", "801-901-111-1-2-2-A,802-902-111-1-2-3-A");
        params.put("sectionId", "2");
        params.put("subjectId", "1");
        params.put("userId", "10002");
        // blockingFirst waits for the first emission, making the request synchronous inside the
        // test.
        String answer = RequestCompat.getInstance().setupParams("FUNCM2019101", params).blockingFirst();
        // The job code is read from svcCont.data of the reply; a reply without it makes this
        // throw.
        return com.google.gson.JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("svcCont").get("data").getAsString();
    }

    @Test
    public void aPracticeIsAnsweredAndSubmitted() {
        String jobCode = practice("第一单元练习");

        AnswerActivity.start(from(), jobCode);
        AnswerActivity activity = started(AnswerActivity.class);
        String shown = waitFor(activity.getWindow().getDecorView(), "第一单元练习");
        assertTrue(shown, shown.contains("第一单元练习"));
        // Every answer fragment gets "A", so both questions are answered before submitting.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnswerFragment) {
                ((EditText) f.getView().findViewById(R.id.et_my_answer)).setText("A");
            }
        }
        activity.onClickSubmit();
        Screens.settle();

        JsonObject practice = StubServer.store().first("practices", "jobCode", jobCode);
        // Answers are stored under each question id, so both 801 and 802 must hold the submitted
        // text.
        assertEquals("A", Store.text(practice.getAsJsonObject("answers").getAsJsonObject("801"), "answerContent"));
        assertEquals("A", Store.text(practice.getAsJsonObject("answers").getAsJsonObject("802"), "answerContent"));

        AnswerAlreadyActivity.start(from(), jobCode);
        AnswerAlreadyActivity done = started(AnswerAlreadyActivity.class);
        String again = waitFor(done.getWindow().getDecorView(), "第一单元练习");
        // Requiring a newline on both sides makes A match as a whole line of the collected text,
        // not a letter inside other words.
        assertTrue(again, again.contains("第一单元练习") && again.contains("\nA\n"));
    }

    @Test
    public void aPracticeRecreatedOnItsSecondQuestionKeepsTheSheetAndTheAnswers() {
        String jobCode = practice("第二单元练习");
        AnswerActivity.start(from(), jobCode);
        // The controller is kept so the same activity can be recreated later.
        org.robolectric.android.controller.ActivityController<AnswerActivity> controller = Robolectric.buildActivity(AnswerActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(controller.get().getWindow().getDecorView(), "第二单元练习");
        ((android.support.v4.view.ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.settle();

        AnswerActivity activity = controller.recreate().get();
        waitFor(activity.getWindow().getDecorView(), "第二单元练习");
        EditText[] answers = new EditText[2];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnswerFragment) {
                // Fragments are indexed by their position argument, not by the order the manager
                // lists them, so answers[1] is the second question.
                answers[f.getArguments().getInt("position")] = f.getView().findViewById(R.id.et_my_answer);
            }
        }
        answers[1].setText("B");
        // ll_count opens the answer sheet, whose first cell must read "1" and not use the white
        // text colour.
        activity.findViewById(R.id.ll_count).performClick();
        Screens.settle();
        android.support.v7.widget.RecyclerView sheet = activity.findViewById(R.id.recyclerView);
        android.widget.TextView first = sheet.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_knowledge_point);
        assertEquals("1", first.getText().toString());
        assertFalse(first.getCurrentTextColor() == activity.getResources().getColor(R.color.white));

        answers[0].setText("A");
        // Submitting after recreation must still send both answers under their question ids.
        activity.onClickSubmit();
        Screens.settle();
        JsonObject practice = StubServer.store().first("practices", "jobCode", jobCode);
        assertEquals("A", Store.text(practice.getAsJsonObject("answers").getAsJsonObject("801"), "answerContent"));
        assertEquals("B", Store.text(practice.getAsJsonObject("answers").getAsJsonObject("802"), "answerContent"));
    }

    @Test
    public void learningRecordsHeadAnEarlierYearOnceAcrossPages() {
        // Replaces the student01 sign-in from @Before; the records below take the user id of
        // whoever is now signed in.
        Screens.signIn("student03");
        for (int i = 0; i < 25; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("userId", com.library.common.FastData.getUserId());
            record.addProperty("studyResType", "1");
            record.addProperty("resCode", "701");
            record.addProperty("resName", "三年级语文 第一单元课件");
            record.addProperty("resSrcType", "1");
            record.addProperty("status", "1");
            // One record per day of a single month: i = 0 gives day 01 and i = 24 gives day 25.
            record.addProperty("studyTime", String.format("2025-05-%02d 10:00:00", i + 1));
            StubServer.store().insert("studyRecords", "recordId", record);
        }
        for (Class<? extends Activity> type : java.util.Arrays.asList(LearningRecordActivity.class, PadLearningRecordActivity.class)) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            waitFor(activity.getWindow().getDecorView(), "2025");
            android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.mRecyclerView);
            com.jalrolix.timeep.ui.selflearning.adapter.LearningRecordAdapter adapter = (com.jalrolix.timeep.ui.selflearning.adapter.LearningRecordAdapter) list.getAdapter();
            // Scrolls to the last row until 26 rows are loaded, up to ten times, so later pages
            // are fetched.
            for (int i = 0; i < 10 && adapter.getData().size() < 26; i++) {
                list.scrollToPosition(adapter.getItemCount() - 1);
                Screens.settle();
            }
            java.util.List<com.library.model.entity.StudyRecordObj> rows = adapter.getData();
            int headers = 0;
            for (com.library.model.entity.StudyRecordObj row : rows) {
                // Rows whose type is "1" are counted as year headers.
                headers += "1".equals(row.getType()) ? 1 : 0;
            }
            // 26 rows means 25 records plus one header: the year is headed once even though the
            // records arrive over more than one page.
            assertEquals(type.getSimpleName(), 26, rows.size());
            assertEquals(type.getSimpleName(), 1, headers);
        }
    }

    @Test
    public void learningRecordListsWhatWasStudied() {
        // Runs as student01 and waits for an existing record's title to show.
        LearningRecordActivity activity = Robolectric.buildActivity(LearningRecordActivity.class).setup().get();
        String shown = waitFor(activity.getWindow().getDecorView(), "第一单元课件");
        assertTrue(shown, shown.contains("三年级语文 第一单元课件"));
    }
}
