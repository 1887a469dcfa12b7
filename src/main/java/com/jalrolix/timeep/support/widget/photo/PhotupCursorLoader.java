package com.jalrolix.timeep.support.widget.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.content.CursorLoader;

/**
 * Loads the media store's pictures; with requery false a loaded cursor is kept when the content
 * changes.
 */
public class PhotupCursorLoader extends CursorLoader {
    private final boolean requery;

    public PhotupCursorLoader(Context context, Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder, boolean requery) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.requery = requery;
    }

    @Override
    public void onContentChanged() {
        if (requery) {
            super.onContentChanged();
        }
    }

    @Override
    public Cursor loadInBackground() {
        return super.loadInBackground();
    }
}
