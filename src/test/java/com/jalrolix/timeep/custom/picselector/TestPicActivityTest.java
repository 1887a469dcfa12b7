/*
 * Puts a fixed two-picture media store behind the media store's authority and opens the picture
 * grid. A tap on a cell must return a content URI built from that row's _ID, not from its file
 * path.
 */
package com.jalrolix.timeep.custom.picselector;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.jalrolix.timeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestPicActivityTest {

    /** The device's pictures, newest first, as the media store lists them. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection is ignored; the cursor always has the _ID and DATA columns. Ids are
            // strings, and the activity is expected to read them as numbers.
            MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // Newest first: id 17 at position 0 and id 9 at position 1.
            pictures.addRow(new Object[]{"17", "/sdcard/DCIM/new.jpg"});
            pictures.addRow(new Object[]{"9", "/sdcard/DCIM/old.jpg"});
            return pictures;
        }

        /**
         * These four members only satisfy the abstract provider class; the test never inserts,
         * deletes or updates.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theTappedPictureIsReturnedAsAGalleryUri() {
        // Creates the provider and attaches it to the media store's authority, so the activity's
        // query resolves to it.
        Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);

        TestPicActivity activity = Robolectric.buildActivity(TestPicActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.picselector_grid);
        // One cell for each cursor row.
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the row with _ID 9, so the expected answer is the external images URI with
        // 9 appended.
        grid.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 9),
                shadowOf(activity).getResultIntent().getData());
    }
}
