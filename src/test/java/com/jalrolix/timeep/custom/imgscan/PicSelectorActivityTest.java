/*
 * Drives the picture picker against a fake media store of three pictures. It checks that the
 * pictures are grouped into one grid cell per folder with a count. It then checks that tapping a
 * folder opens the per-picture screen with that folder's paths, and that the pictures picked there
 * are passed on unchanged as the picker's own result.
 */
package com.jalrolix.timeep.custom.imgscan;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.custom.pickimage.PickPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-blog's picture picker: folders of the device's pictures, a folder's picks go back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PicSelectorActivityTest {

    @Test
    public void aFoldersPicksGoBackToTheCaller() {
        // The provider is registered under the media store's authority, so the picker's own query
        // reaches it. The cursor takes the caller's projection, and each row gives exactly two
        // values, path first and folder second. The test therefore holds only while the picker
        // asks for two columns in that order; any other count makes addRow throw.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(projection);
                // The two Camera rows are split by a Pictures row, so grouping must gather rows
                // from anywhere in the cursor, not just neighbours. Camera ends with a count of 2,
                // with b before a.
                c.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg", "Camera"});
                c.addRow(new Object[]{"/sdcard/Pictures/x.png", "Pictures"});
                c.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "Camera"});
                return c;
            }

            // Unused by the picker, but the abstract provider class requires them.
            public boolean onCreate() { return true; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // setup() runs the activity through create, start and resume, so the query and the grid's
        // adapter exist before the asserts.
        PicSelectorActivity picker = Robolectric.buildActivity(PicSelectorActivity.class).setup().get();
        GridView folders = (GridView) picker.findViewById(R.id.gv_picture);
        // Three rows in two distinct folders give two cells.
        assertEquals(2, folders.getAdapter().getCount());
        // Camera is cell 0 because it is the first folder the cursor returns.
        android.view.View camera = folders.getAdapter().getView(0, null, folders);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.group_title)).getText().toString());
        assertEquals("2", ((TextView) camera.findViewById(R.id.group_count)).getText().toString());

        folders.performItemClick(camera, 0, 0);
        // The folder is opened for a result, so the per-picture screen's answer comes back through
        // onActivityResult.
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(PickPictureActivity.class.getName(), open.getComponent().getClassName());
        // The paths keep cursor order (b, then a) and are not sorted.
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.jpg"), open.getStringArrayListExtra("data"));

        String[] picked = {"/sdcard/DCIM/Camera/a.jpg"};
        // Hands the picker the per-picture screen's answer under the "imgs" key that the picker is
        // expected to pass on.
        shadowOf(picker).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("imgs", picked));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The same array is expected back, element for element, under the same key.
        assertArrayEquals(picked, shadowOf(picker).getResultIntent().getStringArrayExtra("imgs"));
    }
}
