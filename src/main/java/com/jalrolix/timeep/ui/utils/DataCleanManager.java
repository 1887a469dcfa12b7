package com.jalrolix.timeep.ui.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Deletes the app's cached files.
 */
public class DataCleanManager {

    /** Empties the internal cache folder and, when external storage is mounted, the external one. */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes a file, or a folder with everything in it; true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }
}
