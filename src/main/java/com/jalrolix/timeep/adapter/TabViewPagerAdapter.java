package com.jalrolix.timeep.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of TabActivityUtils2: ready-made views, as in MyPagerAdapter.
 */
public class TabViewPagerAdapter extends MyPagerAdapter {

	public TabViewPagerAdapter(List<View> views) {
		super(views);
	}
}
