/*
 * Multiplies by the display density and rounds: 10dp at density 1.5 gives 15.5, truncated to 15.
 */
package com.jalrolix.timeep.support.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
