/*
 * Draws a full-width track and, over it, a bar whose width is the progress share of the view's
 * width. Progress is clamped to 0..100 on every set and redrawn at once. The height defaults to
 * 8dp unless the parent's spec fixes it.
 */
package com.jalrolix.timeep.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to a percentage (0..100), e.g. a question's right rate.
 */
public class ProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept within 0..100 by setProgress; a new view starts at 0, with no bar drawn.
     */
    private float progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.parseColor("#E6E6E6"));
        bar.setColor(Color.parseColor("#1C89FE"));
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 8dp in pixels, so a density of 2.0 gives 16px.
        int height = (int) (8 * getResources().getDisplayMetrics().density);
        // The width follows the parent's spec. resolveSize keeps 8dp unless the spec is exact or
        // allows less.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // The bar covers width × progress / 100, so a 200px view at 25 fills 50px from the left.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), bar);
    }
}
