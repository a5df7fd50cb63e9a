/*
 * Single-method callback that receives the PullToRefreshView on a header refresh.
 */
package com.drabetro.view;

/**
 * 刷新侦听器接口
 * 
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
