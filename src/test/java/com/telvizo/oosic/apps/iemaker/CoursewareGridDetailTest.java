/*
 * Opens CoursewareGridDetail for the lesson that SlideActivityTest.recordLesson saves as Recorder,
 * passing the name in the load_file_name extra. The first test checks the shown name, the play
 * button and the first page. The second renames the lesson through the rename dialog and then
 * checks the database rows. Each test records its own lesson first, so neither depends on the
 * other.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OldStart;
import com.jalrolix.timeep.custom.MyApplication;
import com.telvizo.oosic.apps.iemaker.database.AppDB;
import com.telvizo.oosic.apps.iemaker.widget.SlideSwitcher;
import com.telvizo.oosic.apps.iemaker.widget.TouchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A saved lesson's page: its name, its first page loaded and ready to play. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareGridDetailTest {

    @Test
    public void aSavedLessonOpensReadyToPlay() throws Exception {
        SlideActivityTest.recordLesson();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CoursewareGridDetail.class).putExtra("load_file_name", "Recorder");
        CoursewareGridDetail detail = Robolectric.buildActivity(CoursewareGridDetail.class, open).setup().get();
        View play = detail.findViewById(R.id.courseware_detail_rl_paly_btn);
        // The play button becomes visible only once loading is done, so pending work is drained up
        // to ten times. If it never shows, the assertion below fails instead of the loop running
        // on.
        for (int i = 0; i < 10 && play.getVisibility() != View.VISIBLE; i++) {
            OldStart.settle();
        }
        assertEquals("Recorder", ((TextView) detail.findViewById(R.id.courseware_detail_rl_rl_name)).getText().toString());
        assertEquals(View.VISIBLE, play.getVisibility());
        SlideSwitcher switcher = (SlideSwitcher) detail.findViewById(R.id.switcher);
        // A TouchView as the first child of the switcher's current page shows that the first page
        // was built.
        assertTrue(((RelativeLayout) switcher.getCurrentView()).getChildAt(0) instanceof TouchView);
    }

    /** A lesson renamed on its page is listed under the new name. */
    @Test
    public void aRenamedLessonKeepsItsRowUnderTheNewName() throws Exception {
        SlideActivityTest.recordLesson();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CoursewareGridDetail.class).putExtra("load_file_name", "Recorder");
        CoursewareGridDetail detail = Robolectric.buildActivity(CoursewareGridDetail.class, open).setup().get();
        detail.findViewById(R.id.courseware_detail_ll_rename).performClick();
        // The latest dialog is the one the rename button opened, and its input field carries the
        // new name.
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_input_edittext)).setText("复习课");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The database comes from the application object the screen uses, so the check sees the
        // rows the rename changed.
        AppDB db = ((MyApplication) detail.getApplication()).getDatabase();
        assertTrue(db.queryFromCoursewareTable("复习课") != null);
        // The old name must no longer be found, which shows the row was renamed rather than
        // copied.
        assertNull(db.queryFromCoursewareTable("Recorder"));
    }
}
