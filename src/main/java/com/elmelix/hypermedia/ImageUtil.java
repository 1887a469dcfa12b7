/*
 * Turns drawable resources into bitmaps and bitmaps into drawables. readBitMap decodes a
 * resource's raw stream with RGB_565 as the preferred config and closes the stream whether or not
 * decoding succeeds, and bitmapToDrawable wraps a bitmap in a BitmapDrawable.
 */
package com.elmelix.hypermedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    /**
     * Decodes a drawable resource as RGB_565 straight from its stream, which takes less memory
     * than Resources.getDrawable.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            // Closing in finally releases the resource stream even when decodeStream throws, and a
            // failed close is ignored so it cannot replace the decoded result.
            try {
                is.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }
}
