/*
 * A TextView drawn as an oval in one of three looks chosen by setShape: selected, unselected with
 * primary-coloured outline and text, or unselected with divider-coloured outline and text. One
 * GradientDrawable is created at construction, then restyled and set again as the background on
 * every call.
 */
package com.jalrolix.timeep.support.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrolix.timeep.R;

/**
 * 自定义选项的Shape, 为TextView的shape并设置选中效果 和未选中效果
 */

public class ShapeTextView extends TextView {

    private GradientDrawable gd;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        gd = new GradientDrawable();
    }

    /**
     * When selected is true, judge is ignored and the oval is filled with the primary colour and
     * given white text. When selected is false, judge 0 keeps the primary-coloured border and text
     * on a white fill. Any other judge value uses the divider colour for both. For example,
     * setShape(false, 3) gives a white oval with divider-coloured border and text.
     */
    public void setShape(boolean selected, int judge) {
        gd.setShape(GradientDrawable.OVAL);

        if (selected) {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(R.color.colorPrimary));
            gd.setColor(getResources().getColor(R.color.colorPrimary));
            this.setTextColor(getResources().getColor(R.color.white));
        } else {
            if (judge == 0) {
                gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(R.color.colorPrimary));
                gd.setColor(getResources().getColor(R.color.white));
                this.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(R.color.divider));
                gd.setColor(getResources().getColor(R.color.white));
                this.setTextColor(getResources().getColor(R.color.divider));
            }
        }
        // The same drawable object is set again after its colours change, and postInvalidate
        // queues a redraw so the new look is drawn.
        this.setBackground(gd);
        postInvalidate();
    }
}
