// Stand-in for dialogui's ToolUtils: screen size from the display metrics.
package com.dou361.dialogui.utils;

import android.content.Context;

public class ToolUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
