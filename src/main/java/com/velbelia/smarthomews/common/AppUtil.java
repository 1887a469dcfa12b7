package com.velbelia.smarthomews.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Helpers of the smart-homework module.
 */
public class AppUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
