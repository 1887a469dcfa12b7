/*
 * A contract for a pull-to-refresh layout: it reports and accepts a State, reacts to how far it is
 * pulled, and reports its content size.
 */
package com.jalrolix.timeep.custom.view;

public interface ILoadingLayout {
	
	public static enum State {
		
		/**
		 * 最初状态
		 */
		NONE,
		
		/**
		 * 重置， 释放状态
		 */
		RESET,
		
		/**
		 * 下拉刷新
		 */
		PULL_TO_REFRESH,
		
		/**
		 * 释放执行刷新操作
		 */
		RELEASE_TO_REFRESH,
		
		/**
		 * 刷新中
		 */
		REFRESHING,
		
		@Deprecated
		LOADING,
		
		NO_MORE_DATA
	};

	public State getState();
	
	public void setState(State status);

	public void onPull(float scaleOfLayout);

	public int getContentSize();

}
