package com.jalrolix.timeep.utils;

/**
 * dp to pixels for a screen density (DisplayMetrics.density).
 */
public class DensityUtil {

	public static int dip2px(float density, float dp) {
		return (int) (dp * density + 0.5f);
	}
}
