/*
 * Prepares photos for upload. getSmallBitmap decodes a file at reduced size, and bitmapToBase64
 * turns a bitmap into JPEG data encoded as Base64 text without line breaks.
 */
package com.library.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Scaling and encoding of pictures to upload.
 */
public class ImageUtil {
    private static final int MAX_SIDE = 1280;

    /** The picture at path, decoded at a size whose longer side is at most 1280 pixels. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The first decode reads only the size. The sample then doubles until the longer side
        // fits. For a 4000-pixel side: 4000, then 2000, then 1000 at sample 4, which ends the
        // loop.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 out of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
