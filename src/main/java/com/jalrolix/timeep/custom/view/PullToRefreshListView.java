/*
 * Plugs a ListView into PullToRefreshBase. It supplies the list, reports when the list stands at
 * its first or last row, and keeps a footer row that shows the load state. hasMoreData decides
 * whether the footer's reset state hides it or reads as no more data. With scroll loading on, a
 * list that comes to rest at its end starts a load through startPullUpRefresh.
 */
package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down and, with scroll loading on, loads more when
 * scrolled to its last row while more data is to be had.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	private ListView listView;
	private LoadingLayout footer;
	private boolean hasMoreData = true;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		listView = new ListView(context);
		footer = new LoadingLayout(context, false);
		// A non-selectable footer with no data object, added when the list is created.
		listView.addFooterView(footer, null, false);
		listView.setOnScrollListener(this);
		return listView;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		setFooterState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
	}

	@Override
	protected void setFooterState(ILoadingLayout.State state) {
		// While there is no more data, a reset, for example from onPullUpRefreshComplete, shows
		// NO_MORE_DATA instead of hiding the footer.
		if (!hasMoreData && state == ILoadingLayout.State.RESET) {
			state = ILoadingLayout.State.NO_MORE_DATA;
		}
		footer.setState(state);
	}

	@Override
	protected boolean isReadyForPullDown() {
		// An empty list counts as at the top; otherwise the first row must be fully in view, with
		// its top at or below the list's top.
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		Adapter adapter = listView.getAdapter();
		// No adapter, or an empty one, counts as standing at the end.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int last = listView.getLastVisiblePosition();
		// With a footer added, getAdapter returns the list's wrapping adapter, whose count
		// includes the footer, so the last position is the footer row.
		if (last < adapter.getCount() - 1) {
			return false;
		}
		// The child index is the position minus the first visible position; the last row must end
		// within the list's bottom.
		View lastChild = listView.getChildAt(last - listView.getFirstVisiblePosition());
		return lastChild != null && lastChild.getBottom() <= listView.getBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A load starts only when scrolling stops at the end, more data exists and no load is
		// already showing in the footer.
		if (isScrollLoadEnabled() && hasMoreData && scrollState == SCROLL_STATE_IDLE
				&& footer.getState() != ILoadingLayout.State.REFRESHING && isReadyForPullUp()) {
			startPullUpRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
