package com.drabetro.pull;

/**
 * 下拉或上拉松手后回调；由 PullToRefreshScrollView.getCurrentMode() 区分方向。
 */
public interface OnRefreshListener {
	void onRefresh();
}
