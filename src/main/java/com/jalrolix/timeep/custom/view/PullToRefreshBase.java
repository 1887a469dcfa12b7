package com.jalrolix.timeep.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that can be pulled down to refresh and pulled up (or scrolled to its end) to load more.
 * The subclass makes the scrolling view and says when it stands at its top or its end; the
 * listener is told to refresh or to load, and answers with onPullDownRefreshComplete or
 * onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** header or footer line telling the state of the pull */
	static class LoadingLayout extends TextView implements ILoadingLayout {
		private State state = State.NONE;
		private final boolean header;

		LoadingLayout(Context context, boolean header) {
			super(context);
			this.header = header;
			setGravity(Gravity.CENTER);
			setPadding(0, 20, 0, 20);
			setVisibility(View.GONE);
		}

		@Override
		public State getState() {
			return state;
		}

		@Override
		public void setState(State state) {
			this.state = state;
			switch (state) {
			case PULL_TO_REFRESH:
				setText(header ? "下拉可以刷新" : "上拉加载更多");
				break;
			case RELEASE_TO_REFRESH:
				setText(header ? "松开后刷新" : "松开后加载");
				break;
			case REFRESHING:
				setText(header ? "正在刷新..." : "正在加载...");
				break;
			case NO_MORE_DATA:
				setText("没有更多数据了");
				break;
			default:
				setText("");
			}
			setVisibility(state == State.RESET || state == State.NONE ? View.GONE : View.VISIBLE);
		}

		@Override
		public void onPull(float scaleOfLayout) {
		}

		@Override
		public int getContentSize() {
			return getHeight();
		}
	}

	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private final LoadingLayout headerLayout;
	private final TextView lastUpdatedView;
	T refreshableView;
	private final int touchSlop;
	private float downY = -1;
	private boolean pullLoading = false;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, true);
		lastUpdatedView = new TextView(context);
		lastUpdatedView.setGravity(Gravity.CENTER);
		lastUpdatedView.setVisibility(View.GONE);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(lastUpdatedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** the scrolling view stands at its top, so a pull down refreshes */
	protected abstract boolean isReadyForPullDown();

	/** the scrolling view stands at its end, so a pull up loads more */
	protected abstract boolean isReadyForPullUp();

	/** shows the footer in the given state; called when a load starts or ends */
	protected abstract void setFooterState(ILoadingLayout.State state);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public boolean isPullLoadEnabled() {
		return pullLoadEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	public boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	public boolean isPullRefreshing() {
		return headerLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedView.setText("最后更新: " + label);
	}

	public void onPullDownRefreshComplete() {
		headerLayout.setState(ILoadingLayout.State.RESET);
		lastUpdatedView.setVisibility(View.GONE);
	}

	public void onPullUpRefreshComplete() {
		pullLoading = false;
		setFooterState(ILoadingLayout.State.RESET);
	}

	/** starts a refresh as if the user had pulled down */
	public void startPullDownRefresh() {
		headerLayout.setState(ILoadingLayout.State.REFRESHING);
		lastUpdatedView.setVisibility(View.VISIBLE);
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	/** starts loading more as if the user had pulled up */
	public void startPullUpRefresh() {
		pullLoading = true;
		setFooterState(ILoadingLayout.State.REFRESHING);
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (pullRefreshEnabled && dy > touchSlop && isReadyForPullDown() && !isPullRefreshing()) {
				headerLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
				return true;
			}
			if (pullLoadEnabled && !pullLoading && dy < -touchSlop && isReadyForPullUp()) {
				setFooterState(ILoadingLayout.State.PULL_TO_REFRESH);
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dy = ev.getY() - downY;
			if (dy > 0 && headerLayout.getState() == ILoadingLayout.State.PULL_TO_REFRESH) {
				startPullDownRefresh();
			} else if (dy < 0 && pullLoadEnabled && !pullLoading) {
				startPullUpRefresh();
			} else {
				headerLayout.setState(ILoadingLayout.State.RESET);
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}
}
