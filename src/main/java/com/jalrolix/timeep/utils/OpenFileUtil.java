/*
 * Maps a file's extension to a MIME type and sends a view intent for it.
 */
package com.jalrolix.timeep.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file with an app of the device that shows its type.
 */
public class OpenFileUtil {

	public static void openFile(Context context, File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Lower-casing lets "report.PDF" match "pdf"; a name without a dot gives "", which finds
		// no type.
		String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed because the context passed in need not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// A short toast is shown instead of letting the exception escape.
			Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
