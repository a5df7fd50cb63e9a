/*
 * Starts a load-more thread for the host only when the refresh view reports that its header can
 * refresh; otherwise running it does nothing.
 */
package com.drabetro.androidpad;

/**
 * 加载更多任务类
 * 
 */
class PadHomeNewLoadMoreTask implements Runnable {
	final PadHomeNew activity;

	/**
	 * 构造方法
	 * 
	 * @param padHomeNew
	 *            宿主活动实例
	 */
	PadHomeNewLoadMoreTask(final PadHomeNew padHomeNew) {
		super();
		this.activity = padHomeNew;
	}

	public void run() {
		if (this.activity.refreshView.canRefreshHeader()) {
			new PadHomeNewLoadMoreThread(this).start();
		}
	}
}
