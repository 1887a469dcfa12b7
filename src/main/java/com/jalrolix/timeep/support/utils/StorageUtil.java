/*
 * Finds the app's cache and download folders, falling back to internal storage when external
 * storage is unavailable. It also adds up folder sizes recursively, formats byte counts and
 * empties folders. Every method is static, and the folder lookups call methods on App.CONTEXT,
 * which must be non-null by then.
 */
package com.jalrolix.timeep.support.utils;

import android.os.Environment;

import com.jalrolix.timeep.App;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The app's cache and download folders and their sizes.
 */
public class StorageUtil {

    public static File getExternalCacheDir() {
        File dir = App.CONTEXT.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable; the fallback is a
        // subfolder of internal cache, which this method does not create.
        return dir != null ? dir : new File(App.CONTEXT.getCacheDir(), "external");
    }

    public static File getDownloadDir() {
        File dir = App.CONTEXT.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(App.CONTEXT.getFilesDir(), "download");
    }

    public static File getCacheDir() {
        return App.CONTEXT.getCacheDir();
    }

    /**
     * Recurses through subfolders; a null or missing path counts as 0, and a folder whose
     * listFiles returns null adds nothing.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** e.g. 0B, 12.5KB, 3.02MB, 1.1GB. */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // For example, 12800 bytes / 1024 = 12.5, shown as 12.5KB; the "#.##" pattern drops
            // trailing zeros.
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Deletes what the folder holds, keeping the folder. */
    public static void deleteFolderFile(File folder) throws IOException {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Empties a subfolder first, because File.delete fails on a directory that is not
                // empty.
                deleteFolderFile(child);
            }
            if (!child.delete()) {
                // Stops at the first failure, so earlier children are already gone and later ones
                // remain.
                throw new IOException("cannot delete " + child);
            }
        }
    }
}
