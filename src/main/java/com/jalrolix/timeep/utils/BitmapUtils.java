/*
 * Bitmap helpers: one decodes a drawable resource, and the others pass straight to ImageUtils to
 * read a photo's EXIF rotation or to turn a bitmap.
 */
package com.jalrolix.timeep.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

	/** a drawable resource decoded as a bitmap */
	public static Bitmap readBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static int getBitmapDegree(String path) {
		return ImageUtils.readPictureDegree(path);
	}

	/**
	 * A degree of 0 or a null bitmap comes back unchanged.
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
		return ImageUtils.rotateBitmap(degree, bitmap);
	}
}
