/*
 * Pad version of the album chooser. It keeps the phone's album list and adds a "from" extra, which
 * openAlbum forwards to SelectPhotoIpadActivity along with the same album, picks and limit.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.library.model.base.ImgObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The pad's album chooser: its albums open the pad's photo grid, which is told the caller's name.
 */
public class PhotoAlbumIpadActivity extends PhotoAlbumActivity {

    /**
     * context must be an Activity, because the result comes back to it through
     * startActivityForResult.
     */
    public static void open4Result(Context context, List<ImgObj> selectList, int maxCount, int reqCode, String from) {
        Intent intent = new Intent(context, PhotoAlbumIpadActivity.class);
        intent.putParcelableArrayListExtra("select_photos", new ArrayList<Parcelable>(selectList));
        intent.putExtra("max_count", maxCount);
        intent.putExtra("from", from);
        ((Activity) context).startActivityForResult(intent, reqCode);
    }

    @Override
    protected void openAlbum(String bucketId, String name, List<ImgObj> selectList, int maxCount, int reqCode) {
        SelectPhotoIpadActivity.open4Result(this, bucketId, name, selectList, maxCount, reqCode, false,
                getIntent().getStringExtra("from"));
    }
}
