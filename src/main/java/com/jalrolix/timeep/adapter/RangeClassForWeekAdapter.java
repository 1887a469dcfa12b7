package com.jalrolix.timeep.adapter;

import android.view.View;

import java.util.List;

/**
 * The days of the week's timetable, one ready-made page per day, as in MyPagerAdapter.
 */
public class RangeClassForWeekAdapter extends MyPagerAdapter {

	public RangeClassForWeekAdapter(List<View> pages) {
		super(pages);
	}
}
