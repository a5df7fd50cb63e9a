/*
 * Implementers may override either pair of methods: onPullDown and onPullUp forward to the
 * ToRefresh methods, which do nothing by default.
 */
package com.drabetro.view.refresh;

/**
 * 下拉刷新、上拉加载的回调。PullToRefreshBase 调用 onPullDown/onPullUp；实现者可以覆盖
 * 任一对名字。
 */
public interface PullToRefreshListener {
	default void onPullDown(PullToRefreshBase refreshView) {
		onPullDownToRefresh(refreshView);
	}

	default void onPullUp(PullToRefreshBase refreshView) {
		onPullUpToRefresh(refreshView);
	}

	default void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	default void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
