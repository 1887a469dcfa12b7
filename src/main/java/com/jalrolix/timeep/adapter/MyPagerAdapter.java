/*
 * Shows a fixed list of ready-made views as ViewPager pages; each page's key object is its own
 * view, added to the container when shown and removed when destroyed.
 */
package com.jalrolix.timeep.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages that are ready-made views (the decor views of the tab activities).
 */
public class MyPagerAdapter extends PagerAdapter {
	private List<View> views;

	public MyPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view still attached to a parent would make addView throw, so it is added only when it
		// has none.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
