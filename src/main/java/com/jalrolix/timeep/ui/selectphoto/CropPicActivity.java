/*
 * Decodes one picture into a bitmap and shows it. On confirm, it cuts out the largest centred
 * region with the requested width:height ratio, scales it to the requested output size and writes
 * it as a JPEG in the cache directory. The result intent carries that file's path. Cancel, or a
 * picture that cannot be decoded, finishes with no result set.
 */
package com.jalrolix.timeep.ui.selectphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrolix.timeep.R;
import com.library.base.BaseActivity;
import com.library.model.base.ImgObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops a picture (a file path under "imagePath", or a chosen photo under "photo_edit_obj") to the
 * middle part of the ratio ratio_w:ratio_h, scaled to out_w x out_h, and answers the JPEG file's
 * path under "crop_path".
 */
public class CropPicActivity extends BaseActivity {
    /**
     * The decoded picture. onCreate sets it before the buttons are wired, so crop always has a
     * bitmap.
     */
    private Bitmap source;

    public static void openForResult(Activity activity, ImgObj photo, int ratioW, int ratioH, int outW, int outH, int reqCode) {
        Intent intent = new Intent(activity, CropPicActivity.class);
        intent.putExtra("photo_edit_obj", photo);
        intent.putExtra("ratio_w", ratioW);
        intent.putExtra("ratio_h", ratioH);
        intent.putExtra("out_w", outW);
        intent.putExtra("out_h", outH);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_pic);
        source = load();
        if (source == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(source);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_crop_ok).setOnClickListener(v -> crop());
    }

    /**
     * Sources are tried in this order: the imagePath extra, then the photo's local path, then its
     * content uri. A decode failure or an unreadable uri at any step gives null.
     */
    private Bitmap load() {
        String path = getIntent().getStringExtra("imagePath");
        if (!TextUtils.isEmpty(path)) {
            return BitmapFactory.decodeFile(path);
        }
        ImgObj photo = getIntent().getParcelableExtra("photo_edit_obj");
        if (photo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(photo.getLocalPath())) {
            return BitmapFactory.decodeFile(photo.getLocalPath());
        }
        if (photo.getUri() != null) {
            try (InputStream in = getContentResolver().openInputStream(photo.getUri())) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
        return null;
    }

    private void crop() {
        // Ratios below 1 are raised to 1, so the divisions below never divide by zero.
        int ratioW = Math.max(1, getIntent().getIntExtra("ratio_w", 1));
        int ratioH = Math.max(1, getIntent().getIntExtra("ratio_h", 1));
        int w = source.getWidth();
        int h = source.getHeight();
        // the largest middle part of the picture with the wanted ratio
        int cropW = Math.min(w, h * ratioW / ratioH);
        // Example: a 1000x1000 picture at 16:9 gives cropW min(1000, 1777)=1000 and cropH
        // min(1000, 562)=562, so the cut starts 219 px down. At 1:1, a 4000x3000 picture gives
        // 3000x3000 starting 500 px in.
        int cropH = Math.min(h, cropW * ratioH / ratioW);
        // max(1, ...) keeps each side at least one pixel when integer division rounds a thin crop
        // down to zero.
        Bitmap part = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
        // Without out_w or out_h extras the crop keeps its own size; openForResult always sets
        // both.
        int outW = getIntent().getIntExtra("out_w", part.getWidth());
        int outH = getIntent().getIntExtra("out_h", part.getHeight());
        Bitmap out = Bitmap.createScaledBitmap(part, outW, outH, true);
        // The timestamp in the name gives each crop its own file.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            // On a write failure the screen stays open with no result set, so the user can try
            // again.
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("crop_path", file.getAbsolutePath()));
        finish();
    }
}
