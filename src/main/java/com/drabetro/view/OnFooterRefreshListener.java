/*
 * Single-method callback that receives the PullToRefreshView on a footer refresh.
 */
package com.drabetro.view;

/**
 * 刷新侦听器接口
 * 
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
