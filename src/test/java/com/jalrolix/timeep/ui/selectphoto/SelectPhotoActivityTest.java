/*
 * Checks the photo pickers from two sides: one test hands earlier selections in through the
 * select_photos extra and expects both the phone and pad pickers to return them on OK; the other
 * feeds the grid adapter a one-row cursor directly and taps the same photo twice across a rebind
 * of its cell.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.photo.MediaStoreCursorHelper;

import com.library.model.base.ImgObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {

    @Test
    public void photosPickedBeforeAreHandedBackOnOk() {
        ArrayList<Parcelable> earlier = new ArrayList<>();
        earlier.add(ImgObj.getSelection(Uri.parse("content://media/external/images/media/7"), "/sdcard/DCIM/a.jpg"));
        // The same Intent starts both pickers, so each begins with the one earlier photo and a
        // limit of nine.
        Intent intent = new Intent().putParcelableArrayListExtra("select_photos", earlier).putExtra("max_count", 9);

        SelectPhotoActivity phone = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        phone.clickOK(null);
        SelectPhotoIpadActivity pad = Robolectric.buildActivity(SelectPhotoIpadActivity.class, intent).setup().get();
        pad.clickOK(null);
        // Both pickers are checked the same way: result OK and the earlier photo's local path
        // first in the returned list.
        for (Activity picker : new Activity[]{phone, pad}) {
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            List<ImgObj> back = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("select_photos");
            assertEquals("/sdcard/DCIM/a.jpg", back.get(0).getLocalPath());
        }
    }

    @Test
    public void aPhotoIsPickedByATapAndLetGoByAnotherAfterItsCellIsShownAgain() {
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, new Intent().putExtra("max_count", 9)).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photos);
        UsersPhotosCursorAdapter photos = (UsersPhotosCursorAdapter) grid.getAdapter();
        // Row values follow PHOTOS_PROJECTION column order; swapCursor then gives the adapter this
        // data without waiting for the media store.
        MatrixCursor cursor = new MatrixCursor(MediaStoreCursorHelper.PHOTOS_PROJECTION);
        cursor.addRow(new Object[]{7L, "/sdcard/DCIM/a.jpg", 1L});
        photos.swapCursor(cursor);
        // Passing null makes the adapter inflate a new cell for position 0.
        View cell = photos.getView(0, null, grid);
        cell.findViewById(R.id.iv_photo).performClick();
        assertEquals(1, photos.getSelectedPhotos().size());
        // The grid binds the cell again, as when it scrolls back into view.
        cell = photos.getView(0, cell, grid);
        cell.findViewById(R.id.iv_photo).performClick();
        // The second tap must reach the selection state through the rebound cell and clear it,
        // leaving nothing selected.
        assertTrue(photos.getSelectedPhotos().isEmpty());
    }
}
