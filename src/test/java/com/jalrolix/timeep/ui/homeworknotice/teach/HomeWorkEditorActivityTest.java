/*
 * Robolectric tests that drive the homework editor as teacher01 and check the stub server's store,
 * the latest toast and the activity's own photo list. openEditorForTheSecondClass launches a
 * new-homework editor and picks a class. openAlbum reaches the album through the photo-choice
 * dialog. withPhotosFromTheAlbum builds on openAlbum and hands a parcelled album result back to
 * the editor. Screens.settle follows each action whose effects a test reads next.
 */
package com.jalrolix.timeep.ui.homeworknotice.teach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.ui.Screens;
import com.library.model.base.ImgObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;

import stubserver.Store;
import stubserver.StubServer;

import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkEditorActivityTest {

    /** Signs teacher01 in and opens the homework editor with the second class chosen. */
    private static Activity openEditorForTheSecondClass() {
        // Signing in before the activity is built means the editor is set up under teacher01's
        // session.
        Screens.signIn("teacher01");
        // Every new-homework test here passes the "type" extra as 5.
        Activity activity = Robolectric.buildActivity(HomeWorkEditorActivity.class,
                new Intent().putExtra("type", 5)).setup().get();
        Screens.settle();
        RecyclerView classes = activity.findViewById(R.id.rc_className);
        // Adapter position 1 is the second row. findViewHolderForAdapterPosition gives null for a
        // row that is not laid out, so the settle above must come first.
        Screens.tap(classes.findViewHolderForAdapterPosition(1).itemView);
        return activity;
    }

    @Test
    public void publishedHomeworkIsStoredForTheChosenClass() throws Exception {
        Activity activity = openEditorForTheSecondClass();
        ((EditText) activity.findViewById(R.id.et_title)).setText("周末阅读");
        ((EditText) activity.findViewById(R.id.et_topic)).setText("读完第三章。");
        activity.findViewById(R.id.btn_save).performClick();
        Screens.settle();
        // The store keeps the title URL-encoded as UTF-8, so the expected title is encoded the
        // same way before comparing.
        String title = URLEncoder.encode("周末阅读", "UTF-8");
        // Exactly one row must match both classId "102" and the title. A duplicate publish or a
        // homework saved under another class fails this count.
        assertEquals(1, StubServer.store().find("homeworks", h -> "102".equals(Store.text(h, "classId"))
                && title.equals(Store.text(h, "title"))).size());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // isFinishing shows that the editor closed itself after the publish toast.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRejectedEndTimeKeepsTheOneShown() throws Exception {
        Activity activity = openEditorForTheSecondClass();
        activity.findViewById(R.id.tv_classEndTime).performClick();
        // The date picker is the latest AlertDialog, and its DatePicker is the first child of the
        // dialog's view.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).updateDate(2020, 0, 1);
        // updateDate takes zero-based months, so (2020, 0, 1) is 1 January 2020.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The toast says the homework end time must be later than its start time.
        assertEquals("作业结束时间必须大于作业开始时间", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_title)).setText("错时作业");
        ((EditText) activity.findViewById(R.id.et_topic)).setText("读完第四章。");
        // The homework is still saved after the refused pick, so its stored endTime can be read
        // back.
        activity.findViewById(R.id.btn_save).performClick();
        Screens.settle();
        String title = URLEncoder.encode("错时作业", "UTF-8");
        // The row is looked up by the URL-encoded title, as in the publish test.
        String endTime = Store.text(StubServer.store().first("homeworks", "title", title), "endTime");
        // The saved end time must not start with "1970", the year an epoch-zero date formats to.
        // Passing endTime as the message prints the value on failure.
        assertFalse(endTime, endTime.startsWith("1970"));
    }

    @Test
    public void withoutAClassNothingIsSent() {
        // No class is tapped, and there is no settle before the save, so the toast read is the one
        // the click raises at once.
        Screens.signIn("teacher01");
        Activity activity = Robolectric.buildActivity(HomeWorkEditorActivity.class,
                new Intent().putExtra("type", 5)).setup().get();
        ((EditText) activity.findViewById(R.id.et_topic)).setText("读完第三章。");
        activity.findViewById(R.id.btn_save).performClick();
        // The toast asks the user to choose a class.
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeacherEditsAHomeworkFromItsDetail() {
        Screens.signIn("teacher01");
        // The detail screen opens notice "1001" of class "101" with userType 4 for teacher01.
        Intent intent = new Intent().putExtra("noticeId", "1001").putExtra("classId", "101").putExtra("userType", 4);
        Activity detail = Robolectric.buildActivity(HomeWorkNoticeDetailActivity.class, intent).setup().get();
        Screens.settle();
        // The menu click only records an intent. The editor is then built from that intent, so it
        // gets exactly the extras the detail screen set.
        shadowOf(detail).clickMenuItem(R.id.action_homework_editor);
        Activity editor = Robolectric.buildActivity(HomeWorkEditorActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The title and topic come prefilled from notice 1001.
        assertEquals("背诵古诗", ((EditText) editor.findViewById(R.id.et_title)).getText().toString());
        assertEquals("背诵《春晓》并默写。", ((EditText) editor.findViewById(R.id.et_topic)).getText().toString());
    }

    /** A teacher's new homework: the add cell's photo choice, then the album. */
    private static HomeWorkEditorActivity openAlbum() {
        Screens.signIn("teacher01");
        HomeWorkEditorActivity activity = Robolectric.buildActivity(HomeWorkEditorActivity.class,
                new Intent().putExtra("type", 5)).setup().get();
        Screens.settle();
        // Tapping ivPhotoLabel on the empty photo grid shows the photo-choice dialog.
        activity.findViewById(R.id.ivPhotoLabel).performClick();
        Screens.settle();
        // getDialog is non-null only once the fragment has been shown, which is why the settle
        // above comes first.
        DialogFragment choice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        choice.getDialog().findViewById(R.id.tv_ablum).performClick();
        return activity;
    }

    @Test
    public void theAddCellOffersThePhotoChoice() {
        // The album tap must start PhotoAlbumActivity. Only the class of the started intent is
        // checked.
        assertEquals(PhotoAlbumActivity.class.getName(),
                shadowOf(openAlbum()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The album returns the given number of photos to the editor. */
    private static HomeWorkEditorActivity withPhotosFromTheAlbum(int count) {
        HomeWorkEditorActivity activity = openAlbum();
        // The album intent is taken back so receiveResult can answer the same request.
        Intent album = shadowOf(activity).getNextStartedActivity();
        ArrayList<ImgObj> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // URIs are numbered from 7: photo 0 is media/7 and photo 1 is media/8, with paths
            // a0.jpg, a1.jpg.
            picked.add(ImgObj.getSelection(Uri.parse("content://media/external/images/media/" + (7 + i)), "/sdcard/DCIM/a" + i + ".jpg"));
        }
        // The result intent is written to a Parcel and read back, so the ImgObj list is
        // unparcelled the way a real result from another activity is. setDataPosition(0) rewinds
        // the parcel before reading.
        Parcel parcel = Parcel.obtain();
        new Intent().putParcelableArrayListExtra("select_photos", picked).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
        Screens.settle();
        return activity;
    }

    @Test
    public void aPhotoPickedInTheAlbumComesBackToTheEditor() {
        HomeWorkEditorActivity activity = withPhotosFromTheAlbum(1);
        RecyclerView photos = activity.findViewById(R.id.rc_photo);
        // One photo plus the add cell makes 2 items.
        assertEquals(2, photos.getAdapter().getItemCount());
        // The first entry of images is the first picked URI, media/7.
        assertEquals(Uri.parse("content://media/external/images/media/7"), activity.images.get(0).getUri());
    }

    @Test
    public void aSecondTapOnADeletedPhotoIsIgnored() {
        HomeWorkEditorActivity activity = withPhotosFromTheAlbum(2);
        View delete = ((RecyclerView) activity.findViewById(R.id.rc_photo)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.iv_delete);
        // Both taps hit the same delete view of the first photo. Only the first tap may remove a
        // photo, so 2 photos leave 1.
        delete.performClick();
        delete.performClick();
        assertEquals(1, activity.images.size());
    }

    @Test
    public void deletingOneOfNinePhotosShowsTheAddCellAgain() {
        HomeWorkEditorActivity activity = withPhotosFromTheAlbum(9);
        RecyclerView photos = activity.findViewById(R.id.rc_photo);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        Screens.settle();
        // After one of nine photos is deleted, eight photos sit at positions 0–7, and position 8
        // must show a visible ivPhotoLabel.
        assertEquals(View.VISIBLE, photos.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.ivPhotoLabel).getVisibility());
    }
}
