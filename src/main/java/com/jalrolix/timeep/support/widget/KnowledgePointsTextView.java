/*
 * A TextView drawn as an oval badge in one of two looks, selected or unselected, chosen by calling
 * setShape. Until that first call the view keeps whatever background its XML attributes give it.
 */
package com.jalrolix.timeep.support.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrolix.timeep.R;

/**
 * 自定义知识点的TextView
 * <p>
 * 用于展现已完成和未完成的知识点
 */

public class KnowledgePointsTextView extends TextView {

    /**
     * One drawable per view, created once in init. Every setShape call restyles it and sets it as
     * the background again, rather than building a new one.
     */
    private GradientDrawable gd;

    public KnowledgePointsTextView(Context context) {
        this(context, null);
    }

    public KnowledgePointsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gd = new GradientDrawable();
    }

    /**
     * Selected gives a fill and border in the primary colour with white text. Unselected gives a
     * white fill with border and text in the divider colour. Both use the size_1 dimension as the
     * stroke width, and the shape is forced to an oval on every call.
     */
    public void setShape(boolean selected) {
        gd.setShape(GradientDrawable.OVAL);
        if (selected) {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(R.color.colorPrimary));
            gd.setColor(getResources().getColor(R.color.colorPrimary));
            this.setTextColor(getResources().getColor(R.color.white));
        } else {
            gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.size_1), getResources().getColor(R.color.divider));
            gd.setColor(getResources().getColor(R.color.white));
            this.setTextColor(getResources().getColor(R.color.divider));
        }
        this.setBackground(gd);
        postInvalidate();
    }

}
