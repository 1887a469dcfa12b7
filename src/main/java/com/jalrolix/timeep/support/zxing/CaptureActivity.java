/*
 * Chooses one of two flows from the "TYPE" extra. One is a form built in code that returns a typed
 * paper code. The other starts the system camera with a file to write into, then returns that
 * file's path. The photo file is kept across activity recreation through the saved instance state,
 * so onActivityResult can still find it after the camera app returns. The result code sent back
 * for a photo depends on which activity called this one.
 */
package com.jalrolix.timeep.support.zxing;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalrolix.timeep.ui.onlinetest.student.SwitchAnswerCardActivity;
import com.library.base.BaseActivity;
import com.library.common.utils.StorageUtil;

import java.io.File;

/**
 * Reads a paper: with TYPE "1" the paper's code (entered from the sheet) comes back as
 * "paperCode"; with another TYPE the camera photographs the answer card and its file comes back as
 * "PATH" (with "type"): under RESULT_OK to the answer card (SwitchAnswerCardActivity), under
 * {@link #CARD_PHOTO} to the test lists, which switch on the result code.
 */
public class CaptureActivity extends BaseActivity {
    /** The result code of a card photo for the test lists (OnlineTestActivity, SchoolTestChildNewActivity). */
    public static final int CARD_PHOTO = 104;
    /**
     * Request code of the camera launch; onActivityResult handles no other code.
     */
    private static final int TAKE_PHOTO = 1;
    /**
     * Target file of the camera. It is restored from the "photo" key in onCreate because the
     * activity may be recreated while the camera app is in front.
     */
    private File photo;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle or a missing TYPE both give "1", the code-entry form.
        type = extras == null ? "1" : extras.getString("TYPE", "1");
        String savedPhoto = savedInstanceState == null ? null : savedInstanceState.getString("photo");
        if (savedPhoto != null) {
            photo = new File(savedPhoto);
        }
        if ("1".equals(type)) {
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            EditText code = new EditText(this);
            code.setHint("请输入试卷编码");
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(v -> {
                String paperCode = code.getText().toString().trim();
                // The code is trimmed first, so whitespace-only input counts as empty. It then
                // shows a toast and leaves the screen open.
                if (TextUtils.isEmpty(paperCode)) {
                    showToast("请输入试卷编码");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("paperCode", paperCode));
                finish();
            });
            content.addView(code, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            content.addView(ok);
            setContentView(content);
        } else if (savedInstanceState == null) {
            photo = StorageUtil.genSystemPhotoFile();
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
            } catch (IllegalArgumentException e) {
                uri = Uri.fromFile(photo);
            }
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write into the content Uri passed as EXTRA_OUTPUT.
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // With no app able to capture, the screen closes without setting a result, so the
            // caller sees RESULT_CANCELED.
            if (capture.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(capture, TAKE_PHOTO);
            } else {
                showToast("没有可用的相机");
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString("photo", photo.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO) {
            // A result is set only if the camera reported success and the file was actually
            // written. Otherwise finishing leaves the default canceled result.
            if (resultCode == RESULT_OK && photo != null && photo.exists()) {
                ComponentName caller = getCallingActivity();
                // getCallingActivity is non-null only when this screen was started for a result.
                boolean card = caller != null && caller.getClassName().equals(SwitchAnswerCardActivity.class.getName());
                // Called from SwitchAnswerCardActivity, the result is RESULT_OK; from any other
                // caller it is CARD_PHOTO (104). Both carry the same "PATH" and "type" extras.
                setResult(card ? RESULT_OK : CARD_PHOTO, new Intent().putExtra("PATH", photo.getAbsolutePath()).putExtra("type", type));
            }
            finish();
        }
    }

    /** The FileProvider of the card photos (authority <package>.fileprovider). */
    public static class Provider extends FileProvider {
    }
}
