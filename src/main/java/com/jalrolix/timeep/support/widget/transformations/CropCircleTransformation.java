/*
 * Crops a bitmap to its centred square and paints that square through a circular mask. The
 * result's side is the source's shorter side, so its size comes from the source and not from
 * outWidth or outHeight. Glide runs transform on each loaded bitmap and uses getId as the key of
 * the cached result.
 */
package com.jalrolix.timeep.support.widget.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: the centre square of the picture cut to a circle (avatars).
 */
public class CropCircleTransformation extends BitmapTransformation {

    public CropCircleTransformation(Context context) {
        super(Glide.get(context).getBitmapPool());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // For a 300×200 source, size is 200, x is 50 and y is 0, so the crop starts 50 pixels from
        // the left edge.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // A bitmap from Glide's pool is reused when one of that size is free; a new ARGB_8888
        // bitmap is made only when the pool returns null.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by (-x, -y) puts source pixel (x, y) at result (0, 0). A square
        // source has both offsets at 0 and needs no shift.
        if (x != 0 || y != 0) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // The radius is half the side, so the circle touches all four edges and the corners are
        // left undrawn.
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // The key is a constant because the output depends only on the source bitmap.
        return "CropCircleTransformation()";
    }
}
