package com.solvonix.ftqc.pulltorefreshview;

/**
 * Implemented by the refresh header or footer views. The owner reports pull progress through
 * onPull and drives what is shown through setState.
 */
public interface ILoadingLayout {

	public enum State {
		/**
		 * Initial state
		 */
		NONE,
		/**
		 * Reset state
		 */
		RESET,
		/**
		 * The user is pulling, but not far enough for a refresh yet
		 */
		PULL_TO_REFRESH,
		/**
		 * The user has pulled enough for a refresh to occur on release
		 */
		RELEASE_TO_REFRESH,

		/**
		 * 刷新中
		 */
		REFRESHING,

		/**
		 * 加载了
		 */
		@Deprecated
		LOADING,

		/**
		 * 没有更多数据
		 */
		NO_MORE_DATA;

	}

	public void onPull(float scale);

	public int getContentSize();

	public void setState(State state);

	public State getState();
}
