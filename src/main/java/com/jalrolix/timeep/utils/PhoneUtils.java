/*
 * Checks for a connected active network and creates folders or empty files at the given paths.
 */
package com.jalrolix.timeep.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;

public class PhoneUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without the service, the network counts as unavailable.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static File creatSDDir(String dirName) {
		File dir = new File(dirName);
		// The result of mkdirs is ignored, so the File comes back whether the folder was made,
		// already existed or failed.
		dir.mkdirs();
		return dir;
	}

	public static File CreatSDFile(String fileName) throws IOException {
		File file = new File(fileName);
		// createNewFile returns false for an existing file, which is then returned as it is.
		file.createNewFile();
		return file;
	}

	public static boolean isFileExist(String fileName) {
		return new File(fileName).exists();
	}
}
