/*
 * Drives the flipped-classroom list and the teacher's publishing flow through Robolectric,
 * building each screen from the Intent the previous screen started. openAsTeacher opens the list
 * from the pad or phone main screen, and publish opens step 1 for a chosen course kind.
 * chooseChapter, pickLevelOnThePhone and padStep2 then fill step 1 in the order the flow needs
 * before step 2 can start. Lists are measured and laid out by hand through laidOut and lessons,
 * because rows have no view holders or children until a layout pass has run. selectQuestions opens
 * the question picker directly for the phone-only checks.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import com.jalrolix.timeep.ui.Screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.IpadMainActivity;
import com.jalrolix.timeep.ui.MainActivity;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class MFlippedClassroomActivityTest {

    @Test
    public void theCoursesAreListedAndFilteredByStudyState() {
        Screens.signIn("student01");
        MFlippedClassroomActivity activity = Robolectric.buildActivity(MFlippedClassroomActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // The four spaces inside 专题课程    1课时    数学 must match the row text exactly, since contains
        // compares characters one for one.
        assertTrue(shown, shown.contains("分数的初步认识") && shown.contains("古诗两首") && shown.contains("专题课程    1课时    数学"));

        // The filter icon opens a dialog, and its state list is measured and laid out by hand so
        // that findViewHolderForAdapterPosition returns a holder instead of null.
        activity.findViewById(R.id.iv_shaixuan).performClick();
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView states = (RecyclerView) dialog.findViewById(R.id.rv_select1);
        states.measure(0, 0);
        states.layout(0, 0, 1000, 1000);
        // Position 3 of the state list must keep 分数的初步认识 and drop 古诗两首, and the assertions below
        // read only rv_ac_wrtings to check that.
        Screens.tap(states.findViewHolderForAdapterPosition(3).itemView);
        dialog.findViewById(R.id.btn_finish).performClick();
        Screens.settle();
        shown = Screens.texts(activity.findViewById(R.id.rv_ac_wrtings));
        assertTrue(shown, shown.contains("分数的初步认识"));
        assertFalse(shown, shown.contains("古诗两首"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-normal-port")
    public void onThePhoneTheQuestionFilterResetsAndCloses() {
        // Book and chapter ids are empty, because this test only checks that resetting and then
        // finishing closes the filter dialog.
        SelectTestQuestionActivity select = selectQuestions("", "");
        select.findViewById(R.id.iv_shaixuan).performClick();
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_reset).performClick();
        dialog.findViewById(R.id.btn_finish).performClick();
        Screens.settle();
        assertFalse(dialog.isShowing());
    }

    /** A question picked with its select button stays picked when its answer is shown. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-normal-port")
    public void onThePhoneAPickedQuestionStaysPickedWhenItsAnswerIsShown() {
        // The question list opens with book 1 and chapter 111, and row 0's select button is
        // pressed before its answer toggle.
        RecyclerView questions = laidOut(selectQuestions("1", "111"), R.id.recycler_view);
        View row = questions.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.iv_select).performClick();
        row.findViewById(R.id.show_hide_btn).performClick();
        // A fresh measure and layout lets the list rebind after the toggle, so the holder read
        // below shows the state after both clicks.
        questions.measure(0, 0);
        questions.layout(0, 0, 1000, 1000);
        assertTrue(questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).isSelected());
    }

    /** teacher01 picks questions of 小学 语文 for 第一单元, in the given book and chapter. */
    private static SelectTestQuestionActivity selectQuestions(String bookId, String chapterId) {
        Screens.signIn("teacher01");
        PhaseObj phase = new PhaseObj();
        phase.setPhaseName("小学");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start records an Intent on the bare host, and started then builds the picker from it;
        // the phase carries only its name.
        SelectTestQuestionActivity.start(host, phase, new SubjectObj("1", "语文"), bookId, chapterId, 0, "1", "第一单元");
        return started(SelectTestQuestionActivity.class, host);
    }

    /**
     * Returns the next started Intent that names a component and discards any without one. If none
     * does, the loop reaches a null Intent and throws NullPointerException.
     */
    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Builds the activity of the given type from the next component Intent of from, runs it
     * through setup and settles pending work before returning it.
     */
    private static <T extends Activity> T started(Class<T> type, Activity from) {
        T activity = Robolectric.buildActivity(type, next(from)).setup().get();
        Screens.settle();
        return activity;
    }

    /**
     * Gives the list a 1000 by 1000 pixel layout so that the rows at its top have view holders;
     * callers lay the list out again after clicks that change its rows.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** A teacher signs in and opens 翻转课堂 from the main screen, the pad's or the phone's. */
    private static MFlippedClassroomActivity openAsTeacher(boolean pad) {
        Screens.signIn("teacher01");
        Activity main;
        // On the pad the main screen's first module row is clicked, and on the phone position 0 of
        // the module grid is item-clicked; either must start the list screen.
        if (pad) {
            main = Robolectric.buildActivity(IpadMainActivity.class).setup().get();
            laidOut(main, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.performClick();
        } else {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((GridView) main.findViewById(R.id.gv_modules)).performItemClick(null, 0, 0);
        }
        return started(MFlippedClassroomActivity.class, main);
    }

    /** 发布 offers the two kinds of course; the chosen one opens step 1. */
    private static MFlippedPublishStep1Activity publish(MFlippedClassroomActivity list, int kind) {
        // kind is a view id inside the dialog, publish_1 or publish_2, and the publish_2 test
        // expects the 发布专题课程 title.
        list.findViewById(R.id.select_publish).performClick();
        Screens.settle();
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        return started(MFlippedPublishStep1Activity.class, list);
    }

    /** Step 1's chapter: the first textbook and its first unit (or the rows tapped in turn), taken with 下一步. */
    private static void chooseChapter(MFlippedPublishStep1Activity step1, int... rows) {
        step1.findViewById(R.id.edit_chapter).performClick();
        SelectChapterActivity books = started(SelectChapterActivity.class, step1);
        // The first textbook row's tv_content is clicked, not the row itself, to open the unit
        // list.
        laidOut(books, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content).performClick();
        SelectSectionActivity units = started(SelectSectionActivity.class, books);
        // With no rows given, only row 0 is tapped; chooseChapter(step1, 0, 1) taps rows 0 and 1,
        // settling after each so the next layout sees the change.
        for (int row : rows.length == 0 ? new int[]{0} : rows) {
            laidOut(units, R.id.recycler_view).findViewHolderForAdapterPosition(row).itemView.performClick();
            Screens.settle();
        }
        units.findViewById(R.id.btn_next).performClick();
        // Pressing 下一步 must finish both the unit and the textbook screens, which leaves step 1 in
        // front.
        assertTrue(units.isFinishing() && books.isFinishing());
    }

    @Test
    public void aTeacherSeesTheCoursesTheyTeach() {
        String shown = Screens.texts(openAsTeacher(true));
        assertTrue(shown, shown.contains("古诗两首") && shown.contains("同步课程    2课时    语文"));
        assertFalse(shown, shown.contains("分数的初步认识"));
    }

    /** On the phone, step 1's level: 小学, 三年级 and 语文, each from its own list. */
    private static void pickLevelOnThePhone(MFlippedPublishStep1Activity step1) {
        step1.findViewById(R.id.edit_level).performClick();
        MFlippedPublishSelectLevelActivity picker = started(MFlippedPublishSelectLevelActivity.class, step1);
        ListView rows = (ListView) picker.findViewById(R.id.lv_select);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        // Each pair is {row of lv_select, option index in the AlertDialog that row opens}, because
        // the phone picker uses one list for all three choices.
        int[][] picks = {{0, 0}, {1, 2}, {2, 0}};
        for (int[] pick : picks) {
            rows.getChildAt(pick[0]).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, pick[1], pick[1]);
        }
        picker.findViewById(R.id.ok_button).performClick();
    }

    /** Step 1 filled on the pad (小学, 三年级, 语文, the first unit) with one lesson, then 下一步 to step 2. */
    private static MFlippedPublishStep2Activity padStep2(MFlippedPublishStep1Activity step1) {
        step1.findViewById(R.id.edit_level).performClick();
        MFlippedPublishSelectLevelActivity picker = started(MFlippedPublishSelectLevelActivity.class, step1);
        // On the pad each choice has its own list, so each pair is {list id, row}, and the row's
        // tv_text is clicked rather than the row.
        int[][] picks = {{R.id.lv_select_level, 0}, {R.id.lv_select_grade, 2}, {R.id.lv_select_type, 0}};
        for (int[] pick : picks) {
            ListView rows = (ListView) picker.findViewById(pick[0]);
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 3000);
            rows.getChildAt(pick[1]).findViewById(R.id.tv_text).performClick();
        }
        picker.findViewById(R.id.ok_button).performClick();
        chooseChapter(step1);
        ((EditText) step1.findViewById(R.id.edit_classtime)).setText("1");
        step1.findViewById(R.id.rl_next).performClick();
        return started(MFlippedPublishStep2Activity.class, step1);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onThePhoneStep1TakesTheLevelAndTheChapterAndGoesOnToStep2() {
        MFlippedClassroomActivity list = openAsTeacher(false);
        MFlippedPublishStep1Activity step1 = publish(list, R.id.publish_2);
        assertTrue(Screens.texts(step1).contains("发布专题课程"));

        pickLevelOnThePhone(step1);
        String shown = Screens.texts(step1);
        assertTrue(shown, shown.contains("小学") && shown.contains("三年级") && shown.contains("语文"));

        chooseChapter(step1);
        assertTrue(Screens.texts(step1), Screens.texts(step1).contains("第一单元"));
        ((EditText) step1.findViewById(R.id.edit_classtime)).setText("2");
        step1.findViewById(R.id.rl_next).performClick();
        assertEquals(MFlippedPublishStep2Activity.class.getName(), next(step1).getComponent().getClassName());
    }

    /**
     * Lays the lesson list out 1000 by 3000 on each call so that getChildAt reflects rows added or
     * removed by the previous click.
     */
    private static ListView lessons(MFlippedPublishStep2Activity step2) {
        ListView lessons = (ListView) step2.findViewById(R.id.lv_classtime);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1000, 3000);
        return lessons;
    }

    /** Step 2 opened again after 上一步 lists its lessons once; deleting lessons keeps one, and a question's answer opens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onThePhoneStep2ListsTheLessonsOnceKeepsOneAndShowsAnAnswer() {
        // Uses publish_1, units 0 and 1 and a class time of 2. Step 2 is left with 上一步 and entered
        // again, and it must then list two lessons, not a repeated set.
        MFlippedPublishStep1Activity step1 = publish(openAsTeacher(false), R.id.publish_1);
        pickLevelOnThePhone(step1);
        chooseChapter(step1, 0, 1);
        ((EditText) step1.findViewById(R.id.edit_classtime)).setText("2");
        step1.findViewById(R.id.rl_next).performClick();
        started(MFlippedPublishStep2Activity.class, step1).findViewById(R.id.rl_pre).performClick();
        step1.findViewById(R.id.rl_next).performClick();
        MFlippedPublishStep2Activity step2 = started(MFlippedPublishStep2Activity.class, step1);
        assertEquals(2, lessons(step2).getAdapter().getCount());
        // Row 0's delete is pressed twice, and one lesson must remain.
        for (int i = 0; i < 2; i++) {
            lessons(step2).getChildAt(0).findViewById(R.id.delete_img).performClick();
        }
        assertEquals(1, lessons(step2).getAdapter().getCount());

        lessons(step2).getChildAt(0).findViewById(R.id.edit_test).performClick();
        // The question picker is opened from the remaining lesson. Its row 0 answer toggle must
        // make web_content_hide visible and load HTML containing 正确答案.
        RecyclerView questions = laidOut(started(SelectTestQuestionActivity.class, step2), R.id.recycler_view);
        View row = questions.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.show_hide_btn).performClick();
        questions.measure(0, 0);
        questions.layout(0, 0, 1000, 1000);
        WebView answer = (WebView) questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.web_content_hide);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(shadowOf(answer).getLastLoadDataWithBaseURL().data.contains("正确答案"));
    }

    /** A lesson name typed quickly on the phone's step 2 keeps every character once a lesson is added. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onThePhoneStep2KeepsALessonNameTypedQuickly() {
        MFlippedPublishStep1Activity step1 = publish(openAsTeacher(false), R.id.publish_1);
        pickLevelOnThePhone(step1);
        chooseChapter(step1);
        ((EditText) step1.findViewById(R.id.edit_classtime)).setText("1");
        step1.findViewById(R.id.rl_next).performClick();
        MFlippedPublishStep2Activity step2 = started(MFlippedPublishStep2Activity.class, step1);
        EditText name = (EditText) lessons(step2).getChildAt(0).findViewById(R.id.edit_classtime_name);
        // The name is cleared and rebuilt one character at a time on the Editable, as typing
        // arrives, before add_img adds a lesson; row 0 must still hold all four characters
        // afterwards.
        name.getText().clear();
        for (char c : "春晓诵读".toCharArray()) {
            name.getText().append(c);
        }
        lessons(step2).getChildAt(0).findViewById(R.id.add_img).performClick();
        assertEquals("春晓诵读", ((EditText) lessons(step2).getChildAt(0).findViewById(R.id.edit_classtime_name)).getText().toString());
    }

    /** On the pad, step 2 opened again lists its lesson once, and deleting it keeps + 添加课时. */
    @Test
    public void onThePadStep2ListsTheLessonOnceAndKeepsItsAddRow() {
        MFlippedPublishStep1Activity step1 = publish(openAsTeacher(true), R.id.publish_1);
        // padStep2 asks for one lesson. After leaving with 上一步 and entering again the adapter
        // counts 2, and two deletions of row 0 leave only the + 添加课时 text in the list.
        padStep2(step1).findViewById(R.id.rl_pre).performClick();
        step1.findViewById(R.id.rl_next).performClick();
        MFlippedPublishStep2Activity step2 = started(MFlippedPublishStep2Activity.class, step1);
        assertEquals(2, lessons(step2).getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            lessons(step2).getChildAt(0).findViewById(R.id.delete_img).performClick();
        }
        assertEquals("+ 添加课时", Screens.texts(lessons(step2)).trim());
    }

    /** The library's resource is listed, and a name given to it with 重命名 shows on its row. */
    @Test
    public void onThePadStep2OffersALessonsResourceFromTheLibraryAndRenamesIt() {
        MFlippedPublishStep2Activity step2 = padStep2(publish(openAsTeacher(true), R.id.publish_1));

        // edit_resouce opens a dialog offering 从资源库选择, and its publish_1 button must start
        // SelectResourceActivity, which is then built from that Intent.
        step2.findViewById(R.id.edit_resouce).performClick();
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("从资源库选择"));
        dialog.findViewById(R.id.publish_1).performClick();
        Intent intent = next(step2);
        assertEquals(SelectResourceActivity.class.getName(), intent.getComponent().getClassName());

        SelectResourceActivity resources = Robolectric.buildActivity(SelectResourceActivity.class, intent).setup().get();
        // Row 0's tv_reset_btn opens the rename dialog; after tv_ok the list is laid out again so
        // that the new name is read from rebound rows.
        laidOut(resources, R.id.rv_ac_wrtings).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reset_btn).performClick();
        Screens.settle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("春晓课件");
        rename.findViewById(R.id.tv_ok).performClick();
        Screens.settle();
        assertTrue(Screens.texts(laidOut(resources, R.id.rv_ac_wrtings)).contains("春晓课件"));
    }

    /** The teaching material field, still showing its placeholder, offers the same library dialog. */
    @Test
    public void onThePadStep2OffersTheTeachingMaterialFromTheLibrary() {
        MFlippedPublishStep2Activity step2 = padStep2(publish(openAsTeacher(true), R.id.publish_1));

        // edit_source is clicked while still unfilled, and it must open a showing dialog that
        // offers the same 从资源库选择 choice.
        step2.findViewById(R.id.edit_source).performClick();
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && Screens.texts(dialog.getWindow().getDecorView()).contains("从资源库选择"));
    }
}
