/*
 * Gives the pixel width of the row's right-hand button area, converted from a fixed dp size.
 */
package com.jalrolix.timeep.swiplist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 行右侧带操作按钮的列表：getRightViewWidth() 给出右侧按钮区的宽度（像素），适配器按它摆放按钮。
 */
public class SwipeListView extends ListView {

	/** 右侧按钮区宽度，dp */
	private static final int RIGHT_VIEW_WIDTH_DP = 120;

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * At density 3.0 this gives 360 pixels; the cast drops any fraction.
	 */
	public int getRightViewWidth() {
		return (int) (RIGHT_VIEW_WIDTH_DP * getResources().getDisplayMetrics().density);
	}
}
