package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager inside MyViewPager, below its radio tabs.
 */
public class MyItemViewPager extends ViewPager {

	public MyItemViewPager(Context context) {
		super(context);
	}

	public MyItemViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
