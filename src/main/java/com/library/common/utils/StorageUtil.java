package com.library.common.utils;

import android.os.Environment;

import com.jalrolix.timeep.App;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the app on storage.
 */
public class StorageUtil {

    /** A new file for the camera to write a photo to. */
    public static File genSystemPhotoFile() {
        File dir = App.CONTEXT.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(App.CONTEXT.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
