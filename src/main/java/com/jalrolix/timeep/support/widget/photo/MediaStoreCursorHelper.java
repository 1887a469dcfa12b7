package com.jalrolix.timeep.support.widget.photo;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.library.model.base.ImgObj;

/**
 * Where the phone's pictures are listed and the columns read from them.
 */
public class MediaStoreCursorHelper {
    public static final Uri MEDIA_STORE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final String[] PHOTOS_PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED};

    /** The picture at the cursor's row, with its file path. */
    public static ImgObj photosCursorToSelection(Uri contentUri, Cursor cursor, String path) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        return ImgObj.getSelection(ContentUris.withAppendedId(contentUri, id), path);
    }
}
