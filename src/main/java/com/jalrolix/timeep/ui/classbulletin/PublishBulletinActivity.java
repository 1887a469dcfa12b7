/*
 * Lets a user write a class notice with a title, text and up to nine images, then either publish
 * it as new or save changes to an existing one. The start methods pass a class id and an optional
 * notice in the intent; onCreate reads them, fills the form when a notice is given and wires the
 * submit button. Images picked from the camera or album come back through onActivityResult into
 * the list the grid adapter shows. On submit, the listed images are turned into strings and packed
 * with the URL-encoded title and text into a notice object. That object is sent as JSON, and on
 * success an update event is posted and the screen closes.
 */
package com.jalrolix.timeep.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.timeep.R;
import com.jalrolix.timeep.api.ApiNew;
import com.jalrolix.timeep.api.model.entity.ClassNoticeObj;
import com.jalrolix.timeep.support.events.UpDataBulletinEvent;
import com.jalrolix.timeep.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.timeep.ui.selectphoto.PhotoAlbumActivity;
import com.jalrolix.timeep.ui.selectphoto.SelectPhotoActivity;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.DateUtil;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.ImageUtil;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishBulletinActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_bulletin_title)
    EditText etBulletinTitle;
    @Bind(R.id.et_bulletin_content)
    EditText etBulletinContent;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Same list instance the adapter holds as its data, so adding here changes what the grid
     * shows; it mixes ImgObj entries for newly picked local photos with the existing notice's
     * images.
     */
    private List<Object> selectPhotos;
    private PublishImgAdapter imgAdapter;
    /**
     * Target class for a new notice and the id sent with every submit; 0 when the intent carries
     * none.
     */
    private int classId;

    /**
     * Shared by the camera and album pickers, so onActivityResult handles both results alike.
     */
    int REQUEST_CODE_SELECT_PHOTO = 100;

    private SelectPhotoFromDialog photoFromDialog;
    /**
     * Non-null puts the screen in edit mode: the button and title change, the fields are prefilled
     * and the submit keeps the notice's id.
     */
    private ClassNoticeObj notice;
    /**
     * Set when a submit starts; cleared when the server answers or image reading fails.
     */
    boolean uploading;


    /**
     * Opens the screen for a brand-new notice by passing a null notice.
     */
    public static void start(Context context, int classId) {
        start(context, null, classId);
    }

    /**
     * The notice travels as a Parcelable under "data" and the class id under "classId", the keys
     * onCreate reads back.
     */
    public static void start(Context context, ClassNoticeObj notice, int classId) {
        Intent intent = new Intent(context, PublishBulletinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putParcelable("data", notice);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_bulletin);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        getSupportActionBar().setTitle("发布公告");

        if (getIntent() != null) {
            notice = getIntent().getParcelableExtra("data");
            classId = getIntent().getIntExtra("classId", 0);
        }
        // Stored title and text are URL-encoded, matching the UTF-8 encoding the submit applies,
        // so they are decoded before being shown; an empty value leaves its field blank.
        if (notice != null) {
            tvSubmit.setText("保存");
            getSupportActionBar().setTitle("编辑公告");
            if (!TextUtils.isEmpty(notice.getNoticeTitle())) {
                try {
                    etBulletinTitle.setText(URLDecoder.decode(notice.getNoticeTitle(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(notice.getNoticeContent())) {
                try {
                    etBulletinContent.setText(URLDecoder.decode(notice.getNoticeContent(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // setupView must run after the notice is read, so that an edit starts with the notice's
        // images in the grid.
        setupView();
        clickSubmit();
    }

    private void setupView() {
        // Four columns; the adapter appends an add-photo cell while fewer than nine images are
        // listed.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        selectPhotos = new ArrayList<>();
        imgAdapter = new PublishImgAdapter(this, selectPhotos);
        mRecyclerView.setAdapter(imgAdapter);
        // Existing images go straight into the shared list, so in an edit they count against the
        // nine-image limit.
        if (notice != null && notice.getImages() != null) {
            imgAdapter.getData().addAll(notice.getImages());
            imgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the source-choice dialog once and reuses it; this must run before clickCamera or
     * clickAlbum, which dismiss that dialog.
     */
    public void clickAddPhoto(View view) {
        if (photoFromDialog == null) {
            photoFromDialog = new SelectPhotoFromDialog();
        }
        photoFromDialog.setOnClickListener(this);
        photoFromDialog.show(getSupportFragmentManager(), "dialog");
    }

    public void clickCamera() {
        photoFromDialog.dismiss();
        // The picker may add only the free slots: with 3 images listed it is allowed 9 - 3 = 6.
        SelectPhotoActivity.open4Result(this, new ArrayList<>(), 9 - imgAdapter.getData().size(), REQUEST_CODE_SELECT_PHOTO, true);
    }

    public void clickAlbum() {
        photoFromDialog.dismiss();
        PhotoAlbumActivity.open4Result(this, new ArrayList<>(), 9 - imgAdapter.getData().size(), REQUEST_CODE_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks or a missing intent change nothing; picked images are appended after
        // those already listed.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == REQUEST_CODE_SELECT_PHOTO) {
                List<ImgObj> imgObjs = data.getParcelableArrayListExtra("select_photos");
                selectPhotos.addAll(imgObjs);
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Installs the submit click handler; each click checks that title and text are not empty, then
     * shows progress and disables the button until the chain ends.
     */
    public void clickSubmit() {
        if (uploading) {
            Toast.makeText(PublishBulletinActivity.this, "正在提交请稍后！", Toast.LENGTH_SHORT).show();
        } else {
            tvSubmit.setOnClickListener(v -> {

                if (TextUtils.isEmpty(etBulletinTitle.getText().toString())) {
                    Toast.makeText(this, "请填写班级名称", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etBulletinContent.getText().toString())) {
                    Toast.makeText(this, "请填写班级公告内容", Toast.LENGTH_SHORT).show();
                } else {
                    showProgress();
                    tvSubmit.setClickable(false);
                    uploading = true;
                    ClassNoticeObj newClassNoticeObj = new ClassNoticeObj();

                    // Works in two stages: first the image list is turned into strings, then the
                    // notice is built and sent in a nested request.
                    Disposable subscribe = Observable.just(imgAdapter.getData())
                            .map(imgs -> {
                                // Local photos are sent as Base64, already uploaded images as their string form
                                List<String> imgBase64s = new ArrayList<>();
                                // Order is kept, so the server gets images in grid order; null
                                // entries are skipped.
                                for (Object object : imgs) {
                                    if (object instanceof ImgObj) {
                                        // A picked photo's content URI is resolved to a file path
                                        // and downsized before Base64 encoding; any exception
                                        // thrown here reaches the error handler below.
                                        String picPath = Utils.getPathFromContentUri(getContentResolver(), ((ImgObj) object).getUri());
                                        File f = new File(picPath);
                                        Bitmap bitmap = ImageUtil.getSmallBitmap(f.getAbsolutePath());
                                        String picBase64 = ImageUtil.bitmapToBase64(bitmap);
                                        imgBase64s.add(picBase64);
                                    } else if (object != null) {
                                        imgBase64s.add(object.toString());
                                    }
                                }
                                return imgBase64s;
                            })
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(imgBase64s -> {
                                // An edit keeps the existing notice's id, class id and class name
                                // so the server updates that record; a new notice takes the
                                // intent's class id and the stored header class name.
                                if (notice != null) {
                                    newClassNoticeObj.setRealclassId(notice.getRealclassId());
                                    newClassNoticeObj.setId(notice.getId());
                                    newClassNoticeObj.setImages(imgBase64s);
                                    newClassNoticeObj.setIsRead(1);
                                    newClassNoticeObj.setNoticeContent(URLEncoder.encode(etBulletinContent.getText().toString(), "UTF-8"));
                                    // The date is today's, without a time part, for new and edited
                                    // notices alike.
                                    newClassNoticeObj.setNoticeDate(DateUtil.formatDateNotWithTime(System.currentTimeMillis()));
                                    newClassNoticeObj.setNoticeTitle(URLEncoder.encode(etBulletinTitle.getText().toString(), "UTF-8"));
                                    newClassNoticeObj.setRealClassName(notice.getRealClassName());
                                } else {
                                    newClassNoticeObj.setRealclassId(classId);
                                    newClassNoticeObj.setImages(imgBase64s);
                                    newClassNoticeObj.setIsRead(1);
                                    newClassNoticeObj.setNoticeContent(URLEncoder.encode(etBulletinContent.getText().toString(), "UTF-8"));
                                    newClassNoticeObj.setNoticeDate(DateUtil.formatDateNotWithTime(System.currentTimeMillis()));
                                    newClassNoticeObj.setNoticeTitle(URLEncoder.encode(etBulletinTitle.getText().toString(), "UTF-8"));
                                    newClassNoticeObj.setRealClassName(FastData.getHeaderClassName());
                                }


                                // 1 for a new notice, 0 for editing an existing one
                                boolean isNew = notice == null;


                                // The request always carries the intent's classId, with the notice
                                // serialized to JSON.
                                Disposable subscribe1 = ApiNew.operationClassNotice(classId, GsonUtils.beanToJson(newClassNoticeObj), isNew ? 1 : 0)
                                        .compose(SchedulersCompat.applyIoSchedulers())
                                        .subscribe(baseResponse -> {

                                            dismissProgress();
                                            tvSubmit.setClickable(true);
                                            uploading = false;
                                            // The server's message is shown for success and
                                            // failure alike; only on success are listeners told to
                                            // reload this class's notices and the screen closed.
                                            Toast.makeText(PublishBulletinActivity.this, baseResponse.errorInfo, Toast.LENGTH_SHORT).show();
                                            if (baseResponse.success()) {
                                                EventBus.getDefault().post(new UpDataBulletinEvent(classId));
                                                finish();
                                            }
                                        }, throwable -> {
                                            dismissProgress();
                                            tvSubmit.setClickable(true);
                                            Toast.makeText(PublishBulletinActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                        });

                                addSubscription(subscribe1);

                            }, throwable -> {
                                // If encoding an image fails, a message says so and the button is
                                // enabled again.
                                dismissProgress();
                                tvSubmit.setClickable(true);
                                uploading = false;
                                Toast.makeText(PublishBulletinActivity.this, "图片读取失败", Toast.LENGTH_SHORT).show();
                            });

                    addSubscription(subscribe);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Ids of the dialog's camera and album buttons; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_camera:
                clickCamera();
                break;
            case R.id.tv_ablum:
                clickAlbum();
                break;
        }
    }
}
