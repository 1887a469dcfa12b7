/*
 * Exercises SlideActivity, reached the way GridActivity forwards a new lesson. The tests draw and
 * undo a stroke, pick a pen, record and save lessons, and send one to StubServer. stroke, current
 * and recordLesson are package-private so the other maker tests can reuse them. recordLesson
 * leaves a lesson saved as Recorder with the upload question open, and the save and upload tests
 * rely on that.
 */
package com.telvizo.oosic.apps.iemaker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.activities.OldStart;
import com.telvizo.oosic.apps.iemaker.widget.SlideSwitcher;
import com.telvizo.oosic.apps.iemaker.widget.TouchView;
import com.telvizo.oosic.apps.iemaker.widget.WBPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/** The whiteboard recorder: a board, a stroke recorded, the lesson saved and sent to the school. */
@RunWith(RobolectricTestRunner.class)
public class SlideActivityTest {

    /**
     * Sends one down, move, up sequence from (10,10) through (60,40) to (80,50), 20 ms apart. All
     * three events share down time t, so the view treats them as one gesture that yields one path.
     */
    static void stroke(TouchView tv) {
        long t = SystemClock.uptimeMillis();
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 80, 50, 0));
    }

    /**
     * The board is the first child of the RelativeLayout that the switcher currently shows.
     */
    static TouchView current(SlideActivity slide) {
        SlideSwitcher switcher = (SlideSwitcher) slide.findViewById(R.id.switcher);
        return (TouchView) ((RelativeLayout) switcher.getCurrentView()).getChildAt(0);
    }

    /** Records one stroke on the board shown and stops, waiting out the saving's progress dialog. */
    private static void record(SlideActivity slide) throws InterruptedException {
        slide.findViewById(R.id.record_btn).performClick();
        stroke(current(slide));
        // The stroke and the stop press are more than a second apart, so the recording runs for
        // over a second.
        Thread.sleep(1100);
        slide.findViewById(R.id.stop_btn).performClick();
        // Settles up to twenty times while a progress dialog is still the latest dialog, so the
        // save has finished when this returns.
        for (int i = 0; i < 20 && ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog; i++) {
            OldStart.settle();
        }
    }

    /** From the teacher's start to a lesson with one recorded stroke, saved as "Recorder"; the upload question is showing. */
    static SlideActivity recordLesson() throws Exception {
        StubServer.start();
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, GridActivityTest.recording()).setup().get();
        OldStart.settle();
        // The whiteboard intent that GridActivity started is built by hand, and board_btn then
        // chooses the board to draw on.
        SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        slide.findViewById(R.id.board_btn).performClick();
        OldStart.settle();
        record(slide);
        return slide;
    }

    @Test
    public void aStrokeCanBeUndone() {
        StubServer.start();
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, GridActivityTest.recording()).setup().get();
        OldStart.settle();
        SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        slide.findViewById(R.id.board_btn).performClick();
        OldStart.settle();
        TouchView board = current(slide);
        stroke(board);
        // getPathList(false) holds one path after the stroke, and undo removes it.
        assertEquals(1, board.getPaintView().getPathList(false).size());
        slide.findViewById(R.id.undo_btn).performClick();
        assertEquals(0, board.getPaintView().getPathList(false).size());
    }

    @Test
    public void thePenPickedIsTheNextStrokes() {
        StubServer.start();
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, GridActivityTest.recording()).setup().get();
        OldStart.settle();
        SlideActivity slide = Robolectric.buildActivity(SlideActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        slide.findViewById(R.id.board_btn).performClick();
        OldStart.settle();
        slide.findViewById(R.id.curve_btn).performClick();
        Dialog pen = ShadowDialog.getLatestDialog();
        // Choosing color3 and pen_width2 in the pen dialog sets the color and width of the next
        // stroke, which are read back from its path.
        pen.findViewById(R.id.color3).performClick();
        pen.findViewById(R.id.pen_width2).performClick();
        TouchView board = current(slide);
        stroke(board);
        WBPath drawn = board.getPaintView().getPathList(false).get(0);
        assertEquals(0xff0033FF, drawn.mColor);
        assertEquals(9, drawn.mWidth);
    }

    /** After a lesson is saved, a second recording on the same board is saved as a lesson of its own. */
    @Test
    public void aSecondRecordingIsSavedAsItsOwnLesson() throws Exception {
        SlideActivity slide = recordLesson();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).dismiss();
        record(slide);
        // With Recorder already taken, the second save is expected under Recorder-1.
        assertTrue(new File(Utils.RECORD_FOLDER + "Recorder-1", "video.ini").exists());
    }

    @Test
    public void aRecordedLessonIsSavedAndUploaded() throws Exception {
        recordLesson();
        assertTrue(new File(Utils.RECORD_FOLDER + "Recorder", "video.ini").exists());

        // The upload question reuses the rename input, and the name typed there is the name the
        // server stores.
        AlertDialog push = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) push.findViewById(R.id.rename_input_edittext)).setText("有理数复习");
        push.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<JsonObject> stored = null;
        // Polls the server store for up to twenty settles and stops once the named lesson appears.
        // It must be there exactly once, carrying the teacher's token 10001.
        for (int i = 0; i < 20; i++) {
            OldStart.settle();
            stored = StubServer.store().find("coursewares", r -> "有理数复习".equals(r.get("name").getAsString()));
            if (!stored.isEmpty()) {
                break;
            }
        }
        assertEquals(1, stored.size());
        assertEquals("10001", stored.get(0).get("token").getAsString());
    }
}
