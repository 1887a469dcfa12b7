// Stand-in for Tiny: the bitmap compression options the app sets.
package com.zxy.tiny;

import android.graphics.Bitmap;

public class Tiny {

    public static class BitmapCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }
}
