package com.jalrolix.timeep.ui.view.postil;

import android.content.Context;
import android.util.TypedValue;

/**
 * The brush properties of the annotation screen: sizes are given in sp and drawn in pixels.
 */
public class PropertiesPopup {

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
