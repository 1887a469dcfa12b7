/*
 * Drives an ImageView's image matrix from touch. A base matrix fits the drawable, centred, into
 * the view, a second matrix collects the user's zoom and pan, and apply() multiplies the two into
 * the matrix the view draws with. The constructor switches the view to matrix scaling and
 * registers this object for touches and layout changes. fit() runs again whenever the view's size
 * changes, which also drops any zoom. Pinches go through a ScaleGestureDetector, one-finger drags
 * pan only while zoomed, and the parent is kept from taking the touch while zoomed.
 */
package com.jalrolix.timeep.custom.bigpic;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes a picture zoomable with two fingers (1x to 4x) and movable with one while zoomed; the
 * picture starts fitted to the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
	private static final float MAX_SCALE = 4f;
	private final ImageView imageView;
	/**
	 * base is the fit-to-view matrix, rebuilt only by fit(); supp holds the user's zoom and pan on
	 * top of it; draw is reused scratch space for their product.
	 */
	private final Matrix base = new Matrix();
	private final Matrix supp = new Matrix();
	private final Matrix draw = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	/**
	 * Last pointer position, so each move pans by its difference from the previous event.
	 */
	private float lastX, lastY;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = scale();
						float factor = detector.getScaleFactor();
						// Keeps the total zoom between 1x and MAX_SCALE. At scale 3, a factor of 2
						// becomes 4/3 and ends at 4x; a factor of 0.2 becomes 1/3 and ends at 1x.
						factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
						supp.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						apply();
						return true;
					}
				});
		// The view may not be laid out yet; fit() then returns early, and the first layout change
		// does the fit.
		fit();
	}

	private float scale() {
		float[] values = new float[9];
		supp.getValues(values);
		// supp is only ever scaled uniformly, so its x scale is the zoom; translations leave this
		// value unchanged.
		return values[Matrix.MSCALE_X];
	}

	private void fit() {
		Drawable d = imageView.getDrawable();
		int w = imageView.getWidth();
		int h = imageView.getHeight();
		// Fitting needs a drawable and a measured view; a zero intrinsic width would make the
		// source rectangle empty.
		if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, w, h),
				Matrix.ScaleToFit.CENTER);
		// A refit throws away any zoom and pan.
		supp.reset();
		apply();
	}

	private void apply() {
		draw.set(base);
		// supp is applied after base, so the user's zoom and pan work in view coordinates, around
		// the detector's focus point.
		draw.postConcat(supp);
		imageView.setImageMatrix(draw);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Only a change of width or height refits; a view that merely moves keeps its zoom.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			fit();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector sees every event first, so a pinch is tracked while the switch below
		// handles the same event.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			v.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale() > 1f) {
				supp.postTranslate(event.getX() - lastX, event.getY() - lastY);
				apply();
			}
			// Updated even when not panning, so a pan that starts after a pinch does not jump.
			lastX = event.getX();
			lastY = event.getY();
			// At 1x the pager next to the picture may take the swipe.
			v.getParent().requestDisallowInterceptTouchEvent(scale() > 1f);
			break;
		default:
			break;
		}
		return true;
	}
}
