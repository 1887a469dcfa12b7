/*
 * Robolectric tests that drive the teacher's online-test screens against the stub server: the test
 * list with its status filter, a test's detail tabs, marking one student's copy, and the class
 * analysis. Each test signs in, builds an activity, acts on its views, and runs pending work with
 * Screens.settle before checking shown text or the store. When a tap starts a new screen, the test
 * reads the captured intent with getNextStartedActivity and builds that activity from it itself.
 * StubServer.store() is shared by all tests, so the one test that edits records puts the old
 * values back in a finally block.
 */
package com.jalrolix.timeep.ui.onlinetest.teach;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.onlinetest.dialog.OnlineSelectDialog;
import com.library.model.entity.OnlineTestBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier lets more list rows be laid out, which matters because
 * findViewHolderForAdapterPosition returns null for a row that has no laid-out holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OnlineExamTeachActivityTest {

    @Test
    public void theFilterKeepsTheFullyCorrectedTests() {
        // correctedTests has already checked that 期末模拟 is listed before filtering, so its absence
        // here shows that the filter removed it.
        OnlineExamTeachActivity activity = correctedTests();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("第二单元测试"));
        assertFalse(shown, shown.contains("期末模拟"));
    }

    /** From the test list to a student's answers; marking the last open answer corrects the copy. */
    @Test
    public void markingTheOpenAnswerCorrectsTheCopy() {
        Screens.signIn("teacher01");
        OnlineExamTeachActivity activity = Robolectric.buildActivity(OnlineExamTeachActivity.class).setup().get();
        Screens.settle();
        RecyclerView tests = list(activity, R.id.recyclerView);
        // The tap only records an intent, because Robolectric starts no activity by itself, so the
        // detail screen is built from that intent.
        Screens.tap(tests.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineCorrectDetailActivity.class.getName(), next.getComponent().getClassName());

        OnlineCorrectDetailActivity detail = Robolectric.buildActivity(OnlineCorrectDetailActivity.class, next).setup().get();
        Screens.settle();
        // Switching to the not-corrected tab makes that tab's list the only visible recycler_view,
        // which is the one list() then returns.
        detail.findViewById(R.id.ll_not_correct).performClick();
        Screens.settle();
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("李明"));
        RecyclerView students = list(detail, R.id.recycler_view);
        // The tap goes to the row's correct-state label rather than the whole row, because that
        // label is what opens the marking screen.
        Screens.tap(students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_correct_state));
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CorrectDetailActivity.class.getName(), next.getComponent().getClassName());

        CorrectDetailActivity marking = Robolectric.buildActivity(CorrectDetailActivity.class, next).setup().get();
        Screens.settle();
        android.support.v4.view.ViewPager pager = marking.findViewById(R.id.viewPager);
        // The jump to page 1 is made without animation so that its fragment is created and settled
        // in one step.
        pager.setCurrentItem(1, false);
        Screens.settle();
        for (Fragment f : marking.getSupportFragmentManager().getFragments()) {
            // Several page fragments can be alive at once, so the loop picks the TopicFragment
            // whose "position" argument is 1 and clicks only its right-answer button.
            if (f instanceof TopicFragment && f.getArguments().getInt("position") == 1) {
                f.getView().findViewById(R.id.img_right).performClick();
            }
        }
        Screens.settle();
        // Marking the last open answer should leave copy 5003 with status "2" in the userJobs
        // table.
        assertEquals("2", Store.text(StubServer.store().first("userJobs", "userJobId", "5003"), "status"));
    }

    /** Once every student has handed in, a refresh empties the not-submitted list. */
    @Test
    public void theNotSubmittedListEmptiesWhenAllHaveHandedIn() {
        Screens.signIn("teacher01");
        // Only id and jobName are filled in, which is enough for the detail screen to query copies
        // of test 3001.
        OnlineTestBean test = new Gson().fromJson("{\"id\":\"3001\",\"jobName\":\"第一单元测试\"}", OnlineTestBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineCorrectDetailActivity.class)
                .putExtra("classId", "101").putExtra("dataObj", test);
        ActivityController<OnlineCorrectDetailActivity> detail = Robolectric.buildActivity(OnlineCorrectDetailActivity.class, intent).setup();
        detail.get().findViewById(R.id.ll_not_submit).performClick();
        Screens.settle();
        assertTrue(Screens.texts(detail.get()), Screens.texts(detail.get()).contains("赵红"));
        // The copies are found by jobCode OJ3001, and each old status is saved before it is set to
        // "1" so that every student counts as handed in.
        java.util.List<JsonObject> copies = StubServer.store().find("userJobs", j -> "OJ3001".equals(Store.text(j, "jobCode")));
        java.util.List<String> statuses = new java.util.ArrayList<>();
        for (JsonObject copy : copies) {
            statuses.add(Store.text(copy, "status"));
            copy.addProperty("status", "1");
        }
        try {
            // Pausing and then resuming the activity makes the screen reload, and the assertion
            // shows that the refreshed not-submitted list has dropped 赵红.
            detail.pause().resume();
            Screens.settle();
            assertFalse(Screens.texts(detail.get()), Screens.texts(detail.get()).contains("赵红"));
        } finally {
            // The restore loop goes by index, which works because statuses was filled in the same
            // order as copies, so each copy gets back its own status.
            for (int i = 0; i < copies.size(); i++) {
                copies.get(i).addProperty("status", statuses.get(i));
            }
        }
    }

    /** A corrected test's class analysis names the students who got a question wrong (查看学生). */
    @Test
    public void theAnalysisNamesTheStudentsWhoGotAQuestionWrong() {
        OnlineExamTeachActivity activity = correctedTests();
        RecyclerView tests = list(activity, R.id.recyclerView);
        int position = 0;
        // The loop walks the rows from the top until one shows 第二单元测试, because the filtered list's
        // order comes from the stub data.
        while (!Screens.texts(tests.findViewHolderForAdapterPosition(position).itemView).contains("第二单元测试")) {
            position++;
        }
        Screens.tap(tests.findViewHolderForAdapterPosition(position).itemView);
        OnlineCorrectDetailActivity detail = Robolectric.buildActivity(OnlineCorrectDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Screens.settle();
        // Clicking the test-state label of a corrected test opens its class analysis, again as a
        // captured intent.
        detail.findViewById(R.id.tv_test_state).performClick();
        OnlineAnalyzeActivity analysis = Robolectric.buildActivity(OnlineAnalyzeActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        Screens.settle();
        android.view.View question = list(analysis, R.id.recycler_view).findViewHolderForAdapterPosition(1).itemView;
        question.findViewById(R.id.tv_checkout_student).performClick();
        Screens.settle();
        // Exactly one name is expected, so a second wrong student would change the text and fail
        // the test.
        assertEquals("李明", ((android.widget.TextView) question.findViewById(R.id.tv_wrong_students)).getText().toString());
    }

    /** The teacher's tests, the filter set to the fully corrected ones. */
    private static OnlineExamTeachActivity correctedTests() {
        // The helper is shared by two tests; it opens the list unfiltered, picks the corrected
        // status in the filter dialog and confirms, then returns the settled activity.
        Screens.signIn("teacher01");
        OnlineExamTeachActivity activity = Robolectric.buildActivity(OnlineExamTeachActivity.class).setup().get();
        Screens.settle();
        assertTrue(Screens.texts(activity), Screens.texts(activity).contains("期末模拟"));

        activity.findViewById(R.id.tv_select).performClick();
        Screens.settle();
        OnlineSelectDialog dialog = (OnlineSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.rb_status_corrected).performClick();
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        return activity;
    }

    /** The visible list of that id (the shown page's, when pages hold one each). */
    private static RecyclerView list(android.app.Activity activity, int id) {
        // The search is depth-first from the decor view and the first visible match is returned;
        // get(0) throws when no visible list has that id.
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return (RecyclerView) found.get(0);
    }

    private static void collect(android.view.View view, int id, java.util.List<android.view.View> found) {
        // isShown also checks the ancestors, so a hidden tab or page cuts off its whole subtree
        // and any list inside it is never collected.
        if (view.getVisibility() != android.view.View.VISIBLE || !view.isShown()) {
            return;
        }
        // A view is added before its children are searched, so an outer list comes ahead of any
        // nested list with the same id.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
