/*
 * Builds an ACTION_VIEW intent for a local path, with a MIME type taken from the file's extension,
 * starts it through a chooser, and shows a toast when no app can handle it.
 */
package com.jalrolix.timeep.ui.openfiles;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * Opens a local file in another app chosen by its type.
 */
public class FileViewerUtils {

    public static void viewFile4_4(Context context, String filePath) {
        File file = new File(filePath);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser is a separate Intent, so it needs its own NEW_TASK flag. Without it,
            // starting from a non-activity Context would fail.
            context.startActivity(Intent.createChooser(intent, "选择打开方式").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
