package com.velbelia.smarthomews.view.pulltorefresh.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * Pixels to density-independent pixels on this screen, rounded (e.g. 300 px at density 2.0 is 150).
     */
    public static int px2Dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
