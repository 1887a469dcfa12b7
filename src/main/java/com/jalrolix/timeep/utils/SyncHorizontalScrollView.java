package com.jalrolix.timeep.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * A horizontal scroll bar of tabs with an arrow at each end; an arrow shows while more tabs lie
 * beyond that end.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View content;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private int windowWidth;
	private int mginRight;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSomeParam(View content, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.content = content;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
	}

	/** width taken at the right of the screen by other views */
	public void setMginRight(int mginRight) {
		this.mginRight = mginRight;
	}

	/** shows the right arrow when the tabs are wider than the visible part */
	public void showAndHideArrow() {
		if (content == null) {
			return;
		}
		content.measure(0, 0);
		if (windowWidth - mginRight >= content.getMeasuredWidth()) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		} else if (getScrollX() == 0) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (content == null || leftArrow == null || rightArrow == null) {
			return;
		}
		if (content.getWidth() <= windowWidth - mginRight) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			return;
		}
		leftArrow.setVisibility(l == 0 ? View.GONE : View.VISIBLE);
		rightArrow.setVisibility(content.getWidth() - l <= getWidth() ? View.GONE : View.VISIBLE);
	}
}
