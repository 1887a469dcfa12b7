package com.jalrolix.timeep.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

public class BitmapUtils {

	/** a drawable resource decoded as a bitmap */
	public static Bitmap readBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static int getBitmapDegree(String path) {
		return ImageUtils.readPictureDegree(path);
	}

	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
		return ImageUtils.rotateBitmap(degree, bitmap);
	}

	/** the bitmap drawn on white, so transparent parts turn white in a JPEG */
	public static Bitmap removeTransparency(Bitmap bitmap) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return result;
	}
}
