/*
 * Stacks an answer picture, an answer text and the annotation layer in one FrameLayout and passes
 * every brush call straight through to that layer. Because the layer is added last it lies on top,
 * taking touches first and covering both sources.
 */
package com.jalrolix.timeep.ui.view.postil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The student's answer (a picture or a text) with the annotation layer over it; saving takes the
 * whole view as one picture.
 */
public class DrawLayout extends FrameLayout {
    private final ImageView image;
    private final TextView text;
    private final BrushDrawingView brush;

    /**
     * Order of addView sets the stacking: the picture, then the text over it, then the brush layer
     * over both.
     */
    public DrawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        text = new TextView(context);
        brush = new BrushDrawingView(context);
        // The picture keeps the layout's width and its own aspect ratio; setAdjustViewBounds lets
        // its height follow.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // MATCH_PARENT makes the brush layer cover the whole layout, so strokes can be drawn over
        // either source.
        addView(brush, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImgSource(String url) {
        // Glide loads the picture asynchronously into the image view.
        Glide.with(getContext()).load(url).into(image);
    }

    public void setTextSource(String source) {
        text.setText(source);
    }

    public void setBrushDrawingMode(boolean drawingMode) {
        brush.setBrushDrawingMode(drawingMode);
    }

    public void setBrushSize(float size) {
        brush.setBrushSize(size);
    }

    public void setBrushColor(int color) {
        brush.setBrushColor(color);
    }

    public void setBrushStartListener(BrushDrawingView.OnBrushStartListener listener) {
        brush.setBrushStartListener(listener);
    }

    public void brushEraser() {
        brush.brushEraser();
    }

    public void clearBrushAllViews() {
        brush.clearAll();
    }

    /**
     * True once any paint stroke exists, even if it was later erased.
     */
    public boolean hasPostil() {
        return brush.hasStrokes();
    }
}
