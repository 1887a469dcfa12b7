/*
 * Maps a gravity constant to a slide animation resource for showing or hiding a picker; only
 * Gravity.BOTTOM is handled, and any other gravity yields -1.
 */
package com.jalrolix.timeep.support.widget.pickerview.utils;

import android.view.Gravity;

import com.jalrolix.timeep.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 根据gravity获取对应的入场或出场动画
     *
     * @param gravity
     * @param isInAnimation
     * @return 入场或出场动画资源ID
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }

}
