/*
 * Records finger strokes as paths, each with its own paint, and redraws all of them in order on
 * every frame. Drawing mode must be on for touches to be taken. brushEraser switches on both
 * drawing mode and the eraser, while setBrushDrawingMode and setBrushColor switch the eraser off.
 * Size and colour are read when a stroke starts, so changing them affects only later strokes.
 * Listeners learn when each stroke begins.
 */
package com.jalrolix.timeep.ui.view.postil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The transparent layer the teacher draws annotations on with a finger: strokes in the brush's
 * size and colour, or, in eraser mode, strokes that clear what is under them.
 */
public class BrushDrawingView extends View {

    public interface OnBrushStartListener {
        void onBrushStartListener();
    }

    /**
     * Each stroke holds its own Paint, so a later change of colour, size or eraser mode leaves
     * earlier strokes as drawn.
     */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    /**
     * Draw order equals touch order, so an eraser stroke clears only strokes added before it.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * The stroke being drawn; it is null between a finger lift and the next down, so stray moves
     * are ignored.
     */
    private Stroke current;
    private float brushSize = 10;
    private int brushColor = Color.RED;
    private boolean drawingMode;
    private boolean eraser;
    private OnBrushStartListener brushStartListener;

    public BrushDrawingView(Context context) {
        super(context);
        // A software layer gives the view its own bitmap, so CLEAR strokes erase only this layer's
        // pixels and not what lies beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Turning drawing on or off also leaves eraser mode, so the next stroke paints.
     */
    public void setBrushDrawingMode(boolean drawingMode) {
        this.drawingMode = drawingMode;
        eraser = false;
    }

    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
    }

    /**
     * Picking a colour also leaves eraser mode.
     */
    public void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
        eraser = false;
    }

    /**
     * Also switches drawing on, so the eraser works even if drawing mode was off.
     */
    public void brushEraser() {
        drawingMode = true;
        eraser = true;
    }

    /**
     * Drops every stroke, eraser strokes included, and repaints an empty layer.
     */
    public void clearAll() {
        strokes.clear();
        invalidate();
    }

    /** Whether any stroke (not an eraser stroke) is on the layer. */
    public boolean hasStrokes() {
        // Only paint strokes, whose xfermode is null, count. This counts strokes made, not pixels
        // left, so a stroke later erased still counts.
        for (Stroke s : strokes) {
            if (s.paint.getXfermode() == null) {
                return true;
            }
        }
        return false;
    }

    public void setBrushStartListener(OnBrushStartListener brushStartListener) {
        this.brushStartListener = brushStartListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingMode) {
            // Returning false lets touches fall through to views below while drawing is off.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // Eraser strokes are three times wider: a brush size of 10 erases 30px wide.
                paint.setStrokeWidth(eraser ? brushSize * 3 : brushSize);
                paint.setColor(brushColor);
                if (eraser) {
                    // CLEAR turns the covered pixels transparent instead of drawing the brush
                    // colour.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                current = new Stroke(paint);
                current.path.moveTo(x, y);
                strokes.add(current);
                if (brushStartListener != null) {
                    // Called once per stroke, at its first touch.
                    brushStartListener.onBrushStartListener();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                }
                break;
            default:
                // Any other action, including lifting, cancel or a second finger, ends the stroke.
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes are drawn oldest first, so erasers apply only to what was drawn earlier.
        for (Stroke s : strokes) {
            canvas.drawPath(s.path, s.paint);
        }
    }
}
