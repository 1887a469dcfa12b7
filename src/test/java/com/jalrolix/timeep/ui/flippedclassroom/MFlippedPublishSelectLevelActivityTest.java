/*
 * Tests the level picker's cascade, in which choosing a level or a grade clears the choices below
 * it, and the OK button shows only when all three are set. Both tests start the picker from a bare
 * host with 小学, 一年级 and 语文 and then read the static selectStr array, which holds {level, grade,
 * subject}. The pad has a list for each choice, while the phone has one list whose rows open
 * AlertDialogs.
 */
package com.jalrolix.timeep.ui.flippedclassroom;

import com.jalrolix.timeep.ui.Screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class MFlippedPublishSelectLevelActivityTest {

    /**
     * Lays the list out 1000 by 3000 so that getChildAt(position) exists, then clicks that row's
     * tv_text.
     */
    private static void tapRow(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(position).findViewById(R.id.tv_text).performClick();
    }

    @Test
    public void anotherLevelOffersItsOwnGradesAndClearsTheChoicesBelow() {
        Screens.signIn("teacher01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MFlippedPublishSelectLevelActivity.start(host, "小学", "一年级", "语文", 0, "");
        MFlippedPublishSelectLevelActivity activity = Robolectric.buildActivity(MFlippedPublishSelectLevelActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView grades = (ListView) activity.findViewById(R.id.lv_select_grade);
        // With level 小学 the grade list has 5 entries; after level row 1, 初中, it has 3.
        assertEquals(5, grades.getAdapter().getCount());

        tapRow((ListView) activity.findViewById(R.id.lv_select_level), 1);
        grades = (ListView) activity.findViewById(R.id.lv_select_grade);
        assertEquals(3, grades.getAdapter().getCount());
        assertArrayEquals(new String[]{"初中", "", ""}, MFlippedPublishSelectLevelActivity.selectStr);
        // The level change empties grade and subject, so ok_button stays GONE until both are
        // chosen again.
        assertEquals(View.GONE, activity.findViewById(R.id.ok_button).getVisibility());

        tapRow(grades, 2);
        // Grade row 2 and subject row 3 give 三年级 and 物理 under 初中, which fills all three slots.
        tapRow((ListView) activity.findViewById(R.id.lv_select_type), 3);
        assertArrayEquals(new String[]{"初中", "三年级", "物理"}, MFlippedPublishSelectLevelActivity.selectStr);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ok_button).getVisibility());
    }

    /**
     * Clicks a row of the phone's single list, then picks an option by index in the AlertDialog
     * that the click shows.
     */
    private static void pick(ListView rows, int row, int option) {
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        rows.getChildAt(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, option, option);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onThePhoneAnotherGradeClearsTheSubject() {
        Screens.signIn("teacher01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MFlippedPublishSelectLevelActivity.start(host, "小学", "一年级", "语文", 0, "");
        MFlippedPublishSelectLevelActivity activity = Robolectric.buildActivity(MFlippedPublishSelectLevelActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) activity.findViewById(R.id.lv_select);
        // Row 1 is the grade: option 2 gives 三年级 and clears the subject, which hides ok_button.
        // Row 2, option 1, then gives 数学.
        pick(rows, 1, 2);
        assertArrayEquals(new String[]{"小学", "三年级", ""}, MFlippedPublishSelectLevelActivity.selectStr);
        assertEquals(View.GONE, activity.findViewById(R.id.ok_button).getVisibility());
        pick(rows, 2, 1);
        assertArrayEquals(new String[]{"小学", "三年级", "数学"}, MFlippedPublishSelectLevelActivity.selectStr);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ok_button).getVisibility());
    }
}
