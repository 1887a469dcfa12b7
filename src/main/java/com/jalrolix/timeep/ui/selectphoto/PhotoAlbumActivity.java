/*
 * Lists albums from the device's image store: a first row for all photos, then one row per picture
 * folder, ordered by its newest photo. Picking a row passes the album, the caller's current picks
 * and the limit to the photo grid through openAlbum, which the pad subclass overrides. When the
 * grid returns OK, its result intent goes straight back to this screen's caller.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.library.base.BaseActivity;
import com.library.model.base.ImgObj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Album chooser: "all photos" and each picture folder of the device. A chosen album opens the
 * photo grid; the photos picked there are handed back to the caller.
 */
public class PhotoAlbumActivity extends BaseActivity {
    private static final int REQUEST_SELECT = 1;
    /**
     * These lists run in parallel: index i of each belongs to list row i. Row 0 has a null id,
     * meaning all photos.
     */
    private final List<String> bucketIds = new ArrayList<>();
    private final List<String> bucketNames = new ArrayList<>();

    public static void open4Result(Activity activity, List<ImgObj> selectList, int maxCount, int reqCode) {
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("select_photos", new ArrayList<Parcelable>(selectList));
        intent.putExtra("max_count", maxCount);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bucketIds.add(null);
        bucketNames.add("所有照片");
        // Keyed by bucket id, so each folder appears once. LinkedHashMap keeps the order in which
        // ids first appear, and rows come newest first, so a folder's place follows its latest
        // photo.
        Map<String, String> buckets = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        // A null cursor leaves only the all-photos row.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                buckets.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        for (Map.Entry<String, String> bucket : buckets.entrySet()) {
            bucketIds.add(bucket.getKey());
            bucketNames.add(bucket.getValue());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, bucketNames));
        // select_photos and max_count (default 1) are read from the launching intent when a row is
        // tapped.
        listView.setOnItemClickListener((parent, view, position, id) -> openAlbum(bucketIds.get(position),
                bucketNames.get(position), getIntent().getParcelableArrayListExtra("select_photos"),
                getIntent().getIntExtra("max_count", 1), REQUEST_SELECT));
        setContentView(listView);
    }

    /** Opens the photo grid of one album (all photos when bucketId is null). */
    protected void openAlbum(String bucketId, String name, List<ImgObj> selectList, int maxCount, int reqCode) {
        SelectPhotoActivity.open4Result(this, bucketId, name, selectList, maxCount, reqCode, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled grid leaves the album list open, so another album can be chosen.
        if (requestCode == REQUEST_SELECT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
