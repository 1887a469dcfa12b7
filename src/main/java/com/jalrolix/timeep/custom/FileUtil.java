/*
 * Static file-system helpers that copy an InputStream into a file, test whether a path exists,
 * create directories and load a Drawable from a file path.
 */
package com.jalrolix.timeep.custom;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {	
	/**
	 * Overwrites the target file (append is false) one byte at a time. Returns false if the file
	 * cannot be opened or any read or write fails, and may leave a partly written file. The input
	 * stream is not closed here, so the caller still owns it.
	 */
	public static boolean saveFile(String path, InputStream is) {
		boolean successful = true;
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(new File(path), false);
			int i;
			while ((i = is.read()) != -1)
				fout.write(i);
		} catch (FileNotFoundException fnfe) {
			successful = false;
		} catch (IOException ioe) {
			successful = false;
		} finally {
			try {
				// Errors while closing are swallowed and do not change the returned result.
				if (fout != null) fout.close();
			} catch (IOException e) {
			}
		}
		return successful;
	}

	public static boolean exists(String path) {
		File file = new File(path);
		return file.exists();
	}
	
	public static void createPath(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// mkdirs also creates missing parent directories; its return value is ignored.
			file.mkdirs();
		}
	}

    /**
     * imgKey 文件路径
     */
    public static Drawable getImageDrawable(String imgKey) {
        return Drawable.createFromPath(imgKey);
    }
}
