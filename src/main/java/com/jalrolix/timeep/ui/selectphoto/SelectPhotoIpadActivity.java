/*
 * Picks up to maxCount images from the media store, optionally limited to one album, and returns
 * them as a parcelable list. It follows the same flow as SelectPhotoActivity but uses a plain
 * title view and adds a step that can close SelectResourceActivity. The selection lives in the
 * adapter, and a cursor loader lists images newest first. A camera photo passes through file
 * capture, a media scan and a loader restart before it joins the selection. The static
 * activityName, set by open4Result, decides whether confirming also finishes
 * SelectResourceActivity.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.support.widget.photo.MediaStoreCursorHelper;
import com.jalrolix.timeep.support.widget.photo.PhotupCursorLoader;
import com.jalrolix.timeep.ui.flippedclassroom.SelectResourceActivity;
import com.library.base.BaseActivity;
import com.library.common.utils.StorageUtil;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoIpadActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        MediaScannerConnection.OnScanCompletedListener {

    /**
     * Loader id for the image query; onCreateLoader, onLoadFinished and onLoaderReset act only on
     * this id.
     */
    static final int LOADER_USER_PHOTOS_EXTERNAL = 1;
    static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";
    static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 101;

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.gv_photos)
    GridView mPhotoGrid;
    UsersPhotosCursorAdapter mPhotoAdapter;
    List<ImgObj> selectList = new ArrayList<>(10);
    int maxCount;
    boolean takePhoto = false;
    String albumId;

    /**
     * File the camera is writing to; it stays non-null until onActivityResult handles the capture,
     * and while it is set takePhoto launches nothing.
     */
    private File mPhotoFile;
    /**
     * Hands the captured file from onActivityResult to the next onLoadFinished, which adds it to
     * the selection once and then clears it.
     */
    private File mSelectCameraFile;
    /**
     * Shared by all instances: open4Result writes the caller's tag here and clickOK reads it. The
     * field keeps the last value passed until the next open4Result call.
     */
    private static String activityName="";

    public static void open4Result(Context context, List<ImgObj> selectList, int maxCount, int reqCode, boolean takePhoto) {
        // Passes an empty name, so confirming never closes SelectResourceActivity, and no album
        // id, so all images are listed.
        open4Result(context, null, "选择照片", selectList, maxCount, reqCode, takePhoto,"");
    }

    public static void open4Result(Context context, String albumId, String albumName,
                                   List<ImgObj> selectList, int maxCount, int reqCode, boolean takePhoto,String name) {
        Intent intent = new Intent(context, SelectPhotoIpadActivity.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("album_name", albumName);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("req_code", reqCode);
        intent.putExtra("take_photo", takePhoto);
        ((Activity) context).startActivityForResult(intent, reqCode);
        // Set right after startActivityForResult; the new activity starts later, so the value is
        // in place before its clickOK can run.
        activityName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo_ipad);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("选择图片");
        // 数据解析
        selectList = getIntent().getParcelableArrayListExtra("select_photos");
        maxCount = getIntent().getIntExtra("max_count", 1);
        takePhoto = getIntent().getBooleanExtra("take_photo", false);
        albumId = getIntent().getStringExtra("album_id");
        // 初始化列表控件
        mPhotoAdapter = new UsersPhotosCursorAdapter(this, null, maxCount);
        if (selectList != null) {
            mPhotoAdapter.getSelectedPhotos().addAll(selectList);
        }
        mPhotoGrid.setAdapter(mPhotoAdapter);
        // 开始加载图片
        loadBucketId(albumId);
        if (takePhoto) {
            takePhoto();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                String selection = null;
                String[] selectionArgs = null;
                // Without the bucket key both selection and args stay null, so the query returns
                // every image.
                if (args != null && args.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)) {
                    selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                    selectionArgs = new String[] {args.getString(LOADER_PHOTOS_BUCKETS_PARAM)};
                }
                cursorLoader = new PhotupCursorLoader(this, MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                        MediaStoreCursorHelper.PHOTOS_PROJECTION, selection, selectionArgs,
                        MediaStore.Images.Media.DATE_ADDED + " desc", false);
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                if (mSelectCameraFile != null) {
                    Uri uri = Utils.getImageContentUri(this, mSelectCameraFile);
                    if (uri != null) {
                        if (maxCount == 1)
                            mPhotoAdapter.getSelectedPhotos().clear();
                        mPhotoAdapter.addSelectedPhoto(ImgObj.getSelection(uri, Utils.getPathFromContentUri(getContentResolver(), uri)));
                    }
                    mSelectCameraFile = null;
                }
                mPhotoAdapter.swapCursor(data);
                // Scrolls back to the top, where the newest image sits given the descending date
                // order.
                mPhotoGrid.setSelection(0);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                // The loader is about to release its cursor, so the adapter drops it first.
                mPhotoAdapter.swapCursor(null);
                break;
        }
    }

    /**
     * Restarting discards any earlier query, so the grid reflects the current album and newly
     * scanned files. A thrown IllegalStateException is only printed, which leaves the grid as it
     * was.
     */
    private void loadBucketId(String bucketId) {
        Bundle args = new Bundle();
        if (bucketId != null) {
            args.putString(LOADER_PHOTOS_BUCKETS_PARAM, bucketId);
        }
        try {
            getLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL, args, this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void takePhoto() {
        if (mPhotoFile == null) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mPhotoFile = StorageUtil.genSystemPhotoFile();
            // A FileProvider content URI is required from Android N on; older versions get a plain
            // file URI to the same path.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(this,getPackageName()+".provider",mPhotoFile)
                    : Uri.fromFile(mPhotoFile));
            startActivityForResult(takePictureIntent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case PHOTO_SELECT_CAMERA_REQUEST_CODE:
                if (mPhotoFile != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        Utils.scanMediaJpegFile(this, mPhotoFile, this);
                        mSelectCameraFile = mPhotoFile;
                    } else {
                        // Deletes the unused file, and closes the picker when it was opened only
                        // to take a photo.
                        mPhotoFile.delete();
                        if (takePhoto) finish();
                    }
                    // Cleared in both branches so a later takePhoto can start a new capture.
                    mPhotoFile = null;
                }
                break;
        }
    }

    @Override
    public void onScanCompleted(String path, final Uri uri) {
        // Moves the reload onto the main thread, since the scan callback may arrive elsewhere.
        runOnUiThread(() -> loadBucketId(albumId));
    }

    public void clickOK(View view) {
        if (mPhotoAdapter.getSelectedPhotos() == null || mPhotoAdapter.getSelectedPhotos().size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) mPhotoAdapter.getSelectedPhotos());
        setResult(Activity.RESULT_OK, intent);
        finish();
        //如果是从SelectResourceDialog进来需要关闭掉SelectResourceActivity
        if("SelectResourceDialog".equals(activityName)){
            SelectResourceActivity.instance.finish();
        }
    }

    public void clickPhotoView(View view) {
        PhotoViewIpadActivity.open(this, mPhotoAdapter.getSelectedPhotos());
    }

}
