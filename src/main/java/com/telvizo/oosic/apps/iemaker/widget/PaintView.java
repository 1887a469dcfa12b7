package com.telvizo.oosic.apps.iemaker.widget;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/**
 * The strokes of one page, kept in page units and drawn through the matrix of its TouchView.
 * Two lists: the user's own strokes and those replayed from a recording (record = true).
 */
public class PaintView extends View {

	private final List<WBPath> mPaths = new ArrayList<WBPath>();
	private final List<WBPath> mRecordPaths = new ArrayList<WBPath>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix mMatrix = new Matrix();
	private boolean mEdited = false;

	public PaintView(Context context) {
		super(context);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	void setMatrix(Matrix matrix) {
		mMatrix = matrix;
		invalidate();
	}

	public List<WBPath> getPathList(boolean record) {
		return new ArrayList<WBPath>(record ? mRecordPaths : mPaths);
	}

	public void addPaths(boolean record, List<WBPath> paths) {
		(record ? mRecordPaths : mPaths).addAll(paths);
		invalidate();
	}

	void addPath(boolean record, WBPath path) {
		(record ? mRecordPaths : mPaths).add(path);
		if (!record) {
			mEdited = true;
		}
		invalidate();
	}

	public void undo() {
		if (mPaths.size() > 0) {
			mPaths.remove(mPaths.size() - 1);
			mEdited = true;
			invalidate();
		}
	}

	public void clearCanvas() {
		mEdited = mEdited || mPaths.size() > 0;
		mPaths.clear();
		mRecordPaths.clear();
		invalidate();
	}

	public boolean isEdited() {
		return mEdited;
	}

	void showPaths(int index, boolean show) {
		for (WBPath p : mRecordPaths) {
			if (p.mIndex == index) {
				p.bShow = show;
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.concat(mMatrix);
		draw(canvas, mRecordPaths);
		draw(canvas, mPaths);
		canvas.restore();
	}

	private void draw(Canvas canvas, List<WBPath> paths) {
		for (WBPath p : paths) {
			if (p.bShow && !p.bRemove) {
				mPaint.setColor(p.mColor);
				mPaint.setStrokeWidth(p.mWidth / p.mZoomRatio);
				canvas.drawPath(p, mPaint);
			}
		}
	}
}
