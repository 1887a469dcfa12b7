/*
 * Shows one page, either a bitmap or a blank board of a given page size, scaled to fit the view,
 * then zoomed by mZoom and shifted by the pan, all through one Matrix shared with the PaintView
 * child. Touch points are mapped back through the inverse of that matrix, so local strokes,
 * recorder calls and share-manager calls all carry page units that do not depend on zoom or pan.
 * setImageBitmap or setImageBitmapWidthAndHeight sets the page size, and onSizeChanged, zoomTo and
 * panBy rebuild the matrix. Replayed strokes come in through userTouchEvent and are added with
 * addPath(true, ...), while local strokes pass false.
 */
package com.telvizo.oosic.apps.iemaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.telvizo.oosic.apps.iemaker.ooshare.MyShareManager;
import com.telvizo.oosic.apps.iemaker.record.Recorder;

/**
 * One page: its picture (or a blank board of a given size) fitted into the view, zoomed and
 * panned, with a PaintView on top. Strokes are kept in page units (the picture's original pixels),
 * which is also what the recorder and the shared viewers get. Draw modes: 0 pans, 5 is the laser
 * pointer, any other draws a stroke.
 */
public class TouchView extends FrameLayout {

	private final PaintView mPaintView;
	/**
	 * Maps page units to view pixels; the same instance goes to the PaintView in the constructor
	 * and again after every rebuild.
	 */
	private final Matrix mMatrix = new Matrix();
	private Bitmap mBitmap;
	/**
	 * Decoded bitmap size over original size; onDraw scales by its inverse, so with 0.5 a 500 px
	 * wide bitmap still covers a 1000 unit wide page.
	 */
	private float mDecodeRatio = 1.0f;
	/**
	 * Page size in original pixels; while either is 0 the matrix stays identity.
	 */
	private int mPageW, mPageH;
	private float mZoom = 1.0f;
	/**
	 * Pan in view pixels, added after scaling, so it does not grow with zoom.
	 */
	private float mPanX, mPanY;
	private int mPageIndex = -1;
	private int mDrawMode = 0;
	private int mLineColor = 0xFFFF0000;
	private int mLineWidth = 4;
	/**
	 * Goes up by one on every local stroke start and becomes that stroke's index for the recorder
	 * and viewers.
	 */
	private int mPenIndex = 0;
	private Recorder mRecorder;
	private MyShareManager mShareManager;
	/**
	 * mPath is the local stroke under the finger and mReplayPath the replayed one; each is null
	 * between strokes.
	 */
	private WBPath mPath, mReplayPath;
	/**
	 * Last touch point in view pixels, used only for pan deltas.
	 */
	private float mLastX, mLastY;

	public TouchView(Context context) {
		super(context);
		// A FrameLayout skips onDraw by default; without this the page bitmap would never be
		// drawn.
		setWillNotDraw(false);
		mPaintView = new PaintView(context);
		mPaintView.setMatrix(mMatrix);
		addView(mPaintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public PaintView getPaintView() {
		return mPaintView;
	}

	public void setShareManager(MyShareManager manager) {
		mShareManager = manager;
	}

	public void setRecorder(Recorder recorder) {
		mRecorder = recorder;
	}

	public void setDrawMode(int mode) {
		mDrawMode = mode;
	}

	public void setLineColor(int color) {
		mLineColor = color;
	}

	public void setLineWidth(int width) {
		mLineWidth = width;
	}

	public void setPageIndex(int index) {
		mPageIndex = index;
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public Bitmap getImageBitmap() {
		return mBitmap;
	}

	/** ratio = decoded width / original width of the page picture. */
	public void setImageBitmap(Bitmap bmp, float ratio) {
		mBitmap = bmp;
		// A ratio of zero or less falls back to 1 so the page size below stays finite and
		// positive.
		mDecodeRatio = ratio <= 0 ? 1.0f : ratio;
		if (bmp != null) {
			// Recovers the original size: a 500×400 bitmap with ratio 0.25 gives a 2000×1600 page.
			// A null bitmap keeps the previous page size.
			mPageW = (int) (bmp.getWidth() / mDecodeRatio);
			mPageH = (int) (bmp.getHeight() / mDecodeRatio);
		}
		updateMatrix();
	}

	public void setImageBitmapWidthAndHeight(int width, int height) {
		// No bitmap is drawn, but the page size still drives the matrix, so strokes keep page
		// units.
		mBitmap = null;
		mDecodeRatio = 1.0f;
		mPageW = width;
		mPageH = height;
		updateMatrix();
	}

	/**
	 * True once layout has given the view a non-zero size; before that updateMatrix leaves the
	 * matrix at identity.
	 */
	public boolean ismFinishInflate() {
		return getWidth() > 0 && getHeight() > 0;
	}

	/** Display pixels per page unit. */
	public float getBitmapOriginScale() {
		// Before layout or without a page size only the zoom is returned.
		if (mPageW <= 0 || mPageH <= 0 || getWidth() <= 0 || getHeight() <= 0) {
			return mZoom;
		}
		// The smaller axis ratio fits the whole page: a 2000×1600 page in a 1000×1000 view gives
		// min(0.5, 0.625) = 0.5, and zoom 2 makes 1.0.
		return Math.min((float) getWidth() / mPageW, (float) getHeight() / mPageH) * mZoom;
	}

	public RectF getCurrentBitmapRect() {
		RectF r = new RectF(0, 0, mPageW, mPageH);
		mMatrix.mapRect(r);
		return r;
	}

	public void zoomTo(float scale) {
		// Zero or negative resets to 1 instead of collapsing or mirroring the page.
		mZoom = scale <= 0 ? 1.0f : scale;
		updateMatrix();
	}

	public void panBy(float dx, float dy) {
		mPanX += dx;
		mPanY += dy;
		updateMatrix();
	}

	/** Tells the recorder and the viewers the zoom and the page point at the view's centre. */
	public void sendZoom() {
		// The centre is sent in page units, which do not depend on this view's size, zoom or pan.
		float[] c = toPage(getWidth() / 2f, getHeight() / 2f);
		if (isRecording()) {
			mRecorder.pageZoom(mZoom, c[0], c[1]);
		}
		if (mShareManager != null) {
			mShareManager.sendZoom(mZoom, c[0], c[1]);
		}
	}

	/** Shows or hides the replayed strokes of one pen. */
	public void setPathShow(String ip, int penIndex, boolean show) {
		mPaintView.showPaths(penIndex, show);
	}

	/** A replayed touch in page units: mode 8 clears the page; action 0 starts, 2 continues, 1 ends a stroke. */
	public void userTouchEvent(WBPathInfo info, int index) {
		// A clear also drops any replayed stroke in progress, so the next point starts a new one.
		if (info.mode == 8) {
			mPaintView.clearCanvas();
			mReplayPath = null;
			return;
		}
		// A move or up with no stroke in progress starts one instead of failing on a null path.
		if (info.action == MotionEvent.ACTION_DOWN || mReplayPath == null) {
			mReplayPath = newPath(info.color, info.width, info.mode, index);
			mReplayPath.moveTo(info.x, info.y);
			mPaintView.addPath(true, mReplayPath);
		} else {
			mReplayPath.lineTo(info.x, info.y);
			if (info.action == MotionEvent.ACTION_UP) {
				// After the up the next point must start a new stroke.
				mReplayPath = null;
			}
		}
		mPaintView.invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The fit scale depends on the view size, so every resize rebuilds the matrix.
		updateMatrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing a recycled bitmap throws, so it is skipped.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			canvas.save();
			// The matrix maps page units to the view; the inverse decode ratio then stretches the
			// bitmap back to page units, so at ratio 0.5 each bitmap pixel covers 2 page units.
			canvas.concat(mMatrix);
			canvas.scale(1 / mDecodeRatio, 1 / mDecodeRatio);
			canvas.drawBitmap(mBitmap, 0, 0, null);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Mapped once per event; pan mode ignores it and uses raw view coordinates.
		float[] p = toPage(event.getX(), event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			// Laser points go only to the recorder and viewers; nothing is added to the PaintView.
			if (mDrawMode == 5) {
				laser(p, false);
			} else if (mDrawMode != 0) {
				// The start calls carry this pen index along with width, colour and zoom.
				mPath = newPath(mLineColor, mLineWidth, mDrawMode, mPenIndex++);
				mPath.moveTo(p[0], p[1]);
				mPaintView.addPath(false, mPath);
				if (isRecording()) {
					mRecorder.startPen(mLineWidth, mLineColor, mPath.mIndex, mZoom);
				}
				if (mShareManager != null) {
					mShareManager.sendStartPen(mLineWidth, mLineColor, mPath.mIndex, mZoom);
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDrawMode == 0) {
				// Deltas are in view pixels, so the page follows the finger at any zoom.
				panBy(event.getX() - mLastX, event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			} else if (mDrawMode == 5) {
				laser(p, false);
			} else if (mPath != null) {
				mPath.lineTo(p[0], p[1]);
				mPaintView.invalidate();
				if (isRecording()) {
					mRecorder.freePen(p[0], p[1]);
				}
				if (mShareManager != null) {
					mShareManager.sendFreePen(p[0], p[1]);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		// Cancel is handled like up, so the stroke is closed and its end point sent.
		case MotionEvent.ACTION_CANCEL:
			if (mDrawMode == 5) {
				laser(p, true);
			} else if (mPath != null) {
				mPath.lineTo(p[0], p[1]);
				mPaintView.invalidate();
				if (isRecording()) {
					mRecorder.endPen(p[0], p[1]);
				}
				if (mShareManager != null) {
					mShareManager.sendEndPen(p[0], p[1]);
				}
				// Cleared so later moves without a new down add nothing.
				mPath = null;
			}
			return true;
		}
		// Other actions, such as extra pointers, go to the FrameLayout.
		return super.onTouchEvent(event);
	}

	private void laser(float[] p, boolean up) {
		if (isRecording()) {
			mRecorder.laserInfo(p[0], p[1], up);
		}
		if (mShareManager != null) {
			mShareManager.sendLaserInfo(p[0], p[1], up);
		}
	}

	private boolean isRecording() {
		// The recorder only gets calls while its status is RECORDER_RECORDING; in any other status
		// it gets nothing.
		return mRecorder != null && mRecorder.getRecorderStatus() == Recorder.RECORDER_RECORDING;
	}

	private WBPath newPath(int color, int width, int mode, int index) {
		WBPath path = new WBPath();
		path.mColor = color;
		path.mWidth = width;
		path.mMode = mode;
		// Stores the display pixels per page unit in effect when the stroke starts.
		path.mZoomRatio = getBitmapOriginScale();
		path.mIndex = index;
		return path;
	}

	private float[] toPage(float x, float y) {
		// Built from the current matrix on every call, so it always reflects the latest zoom and
		// pan.
		Matrix inverse = new Matrix();
		mMatrix.invert(inverse);
		float[] p = { x, y };
		inverse.mapPoints(p);
		return p;
	}

	private void updateMatrix() {
		mMatrix.reset();
		// Without a page size or a laid-out view the matrix stays identity.
		if (mPageW > 0 && mPageH > 0 && getWidth() > 0 && getHeight() > 0) {
			float s = getBitmapOriginScale();
			mMatrix.postScale(s, s);
			// Centres the scaled page, then adds the pan: a 1000 px wide view with a 2000 unit
			// page at s = 0.4 leaves (1000 − 800) / 2 = 100 px on the left, plus mPanX.
			mMatrix.postTranslate((getWidth() - mPageW * s) / 2 + mPanX, (getHeight() - mPageH * s) / 2 + mPanY);
		}
		// The PaintView gets the matrix again after each rebuild, so strokes follow the page.
		mPaintView.setMatrix(mMatrix);
		invalidate();
	}
}
