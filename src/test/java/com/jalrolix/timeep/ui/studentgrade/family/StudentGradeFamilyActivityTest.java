/*
 * Covers the parent's grade records: their order, narrowing them by subject through the filter
 * dialog, and marking a tapped record read. The dialog is found by the fragment tag filterDialog
 * after the menu click, and the chosen subject only applies once its finish button is clicked.
 */
package com.jalrolix.timeep.ui.studentgrade.family;

import android.app.Activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.jalrolix.timeep.ui.filter.FilterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentGradeFamilyActivityTest {

    @Test
    public void aParentSeesTheChildsGradeRecords() {
        Screens.signIn("parent01");
        Activity activity = Robolectric.buildActivity(StudentGradeFamilyActivity.class).setup().get();
        Screens.settle();
        String shown = Screens.texts(activity);
        // indexOf must be checked as non-negative before the comparison, or a missing first title
        // would pass as -1, which is below the second title's index.
        assertTrue(shown, shown.indexOf("期中考试") >= 0 && shown.indexOf("期中考试") < shown.indexOf("第一单元测验"));
    }

    @Test
    public void aSubjectChosenInTheFilterNarrowsTheList() {
        Screens.signIn("parent01");
        Activity activity = Robolectric.buildActivity(StudentGradeFamilyActivity.class).setup().get();
        Screens.settle();
        activity.findViewById(R.id.tv_select_menu).performClick();
        Screens.settle();
        FilterDialog filter = (FilterDialog) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("filterDialog");
        RecyclerView sections = filter.getView().findViewById(R.id.recyclerView);
        // Position 2 of the dialog's section list is the subject tapped here, and the test expects
        // it to keep the exam record and drop the unit test record.
        Screens.tap(sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.subjectText));
        filter.getView().findViewById(R.id.btn_finish).performClick();
        Screens.settle();
        String shown = Screens.texts(activity);
        assertTrue(shown, shown.contains("期中考试"));
        assertFalse(shown, shown.contains("第一单元测验"));
    }

    @Test
    public void tappingARecordMarksItRead() {
        Screens.signIn("parent01");
        Activity activity = Robolectric.buildActivity(StudentGradeFamilyActivity.class).setup().get();
        Screens.settle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Screens.tap(list.findViewHolderForAdapterPosition(0).itemView);
        // The record at position 0 is expected to be record 1202. After the tap, its unread row
        // for the child, matched by user id, moudleType and task id, must be gone.
        assertTrue(StubServer.store().find("unread", u -> "10003".equals(Store.text(u, "userId"))
                && "15".equals(Store.text(u, "moudleType")) && "1202".equals(Store.text(u, "taskId"))).isEmpty());
    }
}
