/*
 * Exercises the parent side of the smart class: the course list for the signed-in parent's child,
 * the Intent that list starts, and the detail report in three cases. Those cases are answered
 * questions, a question row with no answer, and a course with no rows at all. The report tests
 * pass courseId and courseName as Intent extras, the same courseId key the list puts on the Intent
 * it starts. The test that needs an unanswered question writes its row straight into the
 * StubServer store before the screen is built, so the screen's first load already sees it.
 */
package com.jalrolix.timeep.ui.smartclass.parent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartParentActivityTest {

    @Test
    public void listsTheChildsCoursesAndOpensOne() {
        Screens.signIn("parent01");
        Activity activity = Robolectric.buildActivity(SmartParentActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("分数的初步认识") && shown.contains("古诗两首"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tapping the first row must start the detail screen, and its courseId extra being 701
        // shows that the course listed first is the one sent on.
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("701", next.getStringExtra("courseId"));
    }

    @Test
    public void theReportShowsTheChildsAnswers() {
        Screens.signIn("parent01");
        Intent intent = new Intent().putExtra("courseId", "701").putExtra("courseName", "分数的初步认识");
        Activity activity = Robolectric.buildActivity(SmartParentDetailActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("第1题: 单选题") && shown.contains("孩子答案: B") && shown.contains("孩子答案: A"));
    }

    @Test
    public void anUnansweredQuestionIsListed() {
        Screens.signIn("parent01");
        // The row carries no child answer field, so the report must still list the question and
        // print the answer label with nothing after it.
        JsonObject row = new JsonObject();
        row.addProperty("courseId", "709");
        row.addProperty("userId", "10002");
        row.addProperty("questionType", "填空题");
        row.addProperty("questionContentImage", "upload/smart/q3.png");
        row.addProperty("questionCorrectAnswer", "C");
        StubServer.store().insert("smartReports", null, row);
        Intent intent = new Intent().putExtra("courseId", "709").putExtra("courseName", "分数的初步认识");
        Activity activity = Robolectric.buildActivity(SmartParentDetailActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("第1题: 填空题") && shown.contains("孩子答案: "));
    }

    @Test
    public void aCourseWithoutAnswersShowsTheEmptyState() {
        Screens.signIn("parent01");
        // The store holds no report rows for this child on course 702, so the empty-state text
        // must appear and the answer label must not appear at all.
        Intent intent = new Intent().putExtra("courseId", "702").putExtra("courseName", "古诗两首");
        Activity activity = Robolectric.buildActivity(SmartParentDetailActivity.class, intent).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("暂无数据"));
        assertFalse(shown, shown.contains("孩子答案"));
    }
}
