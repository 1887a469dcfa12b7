/*
 * Shows a freshly taken answer photo and lets the student either retake it or upload it, and
 * reports the outcome to the calling screen as an activity result. The path read in onCreate is
 * stored in a field and used three times: for the preview, as the upload body and as the PATH
 * extra of the success result, so all three refer to the same file. The upload runs through
 * ApiRequest on the IO schedulers, and its subscription is handed to the base activity.
 */
package com.jalrolix.timeep.ui.onlinetest.student;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrolix.timeep.R;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.ApiRequest;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import timeep.weibo.api.entity.PictureResponse;

/**
 * The picture just taken of an answer (extra "path"): confirming uploads it and hands back result
 * 105 with PATH (the local file), URL (where the server keeps it) and fileName; retaking hands back
 * 106 when it came from the card scanner (type "3"), else 108 (the camera again).
 */
public class CameraPreviewTestActivity extends BaseActivity {
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_preview_test);
        // The path may be null if the extra is missing. Glide and new File(path) both receive it
        // exactly as given.
        path = getIntent().getStringExtra("path");
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.iv_preview));
        findViewById(R.id.tv_retake).setOnClickListener(v -> {
            // A type of "3" gives 106; any other type, including a missing one, gives 108. Either
            // way the result Intent carries no extras.
            setResult("3".equals(getIntent().getStringExtra("type")) ? 106 : 108, new Intent());
            finish();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> upload(new File(path)));
    }

    /**
     * Sends the image as a single multipart part named imgFile, carrying the file's own name, and
     * shows a progress dialog until the reply or an error arrives.
     */
    private void upload(File file) {
        showProgress("图片上传中...");
        List<MultipartBody.Part> parts = new ArrayList<>(1);
        parts.add(MultipartBody.Part.createFormData("imgFile", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        Disposable disposable = ApiRequest.getInstance().getApiService().examPictureSubmit(parts)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    dismissProgress();
                    // A reply that parses to null, or that has no data, counts as a failure. The
                    // screen stays open with no result set, so the student can press confirm
                    // again.
                    PictureResponse response = GsonUtils.jsonTobean(json, PictureResponse.class);
                    if (response == null || response.getData() == null) {
                        showToast("图片上传失败,请重新上传");
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("PATH", path);
                    // The two values are joined with nothing inserted between them. For example, a
                    // viewAddr of "/img/" and a fileName of "a.jpg" give "/img/a.jpg".
                    data.putExtra("URL", response.getData().getViewAddr() + response.getData().getFileName());
                    data.putExtra("fileName", response.getData().getFileName());
                    setResult(105, data);
                    finish();
                }, throwable -> {
                    dismissProgress();
                    showToast("图片上传失败,请重新上传");
                });
        addSubscription(disposable);
    }
}
