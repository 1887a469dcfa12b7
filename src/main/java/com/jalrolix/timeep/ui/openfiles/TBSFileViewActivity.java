/*
 * Checks that the path extra names an existing file, then asks the Tencent reader whether it
 * supports the file's extension. If it does, the reader is embedded full screen and opens the
 * file; if not, the path goes to FileViewerUtils and this activity closes. The reader is created
 * before that check and is stopped in onDestroy.
 */
package com.jalrolix.timeep.ui.openfiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.library.base.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a downloaded document in the file reader; a format the reader cannot show is handed to
 * another app.
 */
public class TBSFileViewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    private static final String FILE_PATH = "filePath";
    private TbsReaderView readerView;

    /**
     * NEW_TASK lets callers pass an application or service Context as well as an activity.
     */
    public static void viewFile(Context context, String filePath) {
        Intent intent = new Intent(context, TBSFileViewActivity.class);
        intent.putExtra(FILE_PATH, filePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filePath = getIntent().getStringExtra(FILE_PATH);
        // A missing extra or a file that does not exist ends the activity before any view or
        // reader is created.
        if (filePath == null || !new File(filePath).exists()) {
            showToast("文件不存在");
            finish();
            return;
        }
        String name = new File(filePath).getName();
        setTitle(name);
        // "report.docx" gives the extension "docx". "README" has no dot and gives "", and "a."
        // also gives "". preOpen then decides whether the reader supports it.
        int dot = name.lastIndexOf('.');
        readerView = new TbsReaderView(this, this);
        // When preOpen returns false, the file goes to another app and this activity closes
        // without showing anything.
        if (!readerView.preOpen(dot < 0 ? "" : name.substring(dot + 1), false)) {
            FileViewerUtils.viewFile4_4(this, filePath);
            finish();
            return;
        }
        FrameLayout content = new FrameLayout(this);
        content.addView(readerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(content);
        Bundle bundle = new Bundle();
        // The reader is given the path in a Bundle under the same key used for the intent extra.
        bundle.putString(FILE_PATH, filePath);
        readerView.openFile(bundle);
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    @Override
    protected void onDestroy() {
        // readerView is still null when onCreate left early because the file was missing. It is
        // set, and so stopped, when the fallback to another app ran.
        if (readerView != null) {
            readerView.onStop();
        }
        super.onDestroy();
    }
}
