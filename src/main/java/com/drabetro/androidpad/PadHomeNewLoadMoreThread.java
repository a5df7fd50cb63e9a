package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

import java.util.List;

/**
 * 加载更多线程类
 * 
 */
class PadHomeNewLoadMoreThread extends Thread {
	final PadHomeNewLoadMoreTask owner;

	/**
	 * 构造方法
	 * 
	 * @param loadMoreTask
	 *            加载更多任务
	 */
	PadHomeNewLoadMoreThread(final PadHomeNewLoadMoreTask loadMoreTask) {
		super();
		this.owner = loadMoreTask;
	}

	/**
	 * A non-empty page is appended and pageNumber advances on the UI thread, where the list reads
	 * them, and then 0 is posted. An empty page and NoMoreDataException both post 8. No other
	 * exception is caught here.
	 */
	public void run() {
		try {
			final List entries = this.owner.activity.loadMoreItems(null);
			if (!AppUtils.isEmpty(entries) && entries.size() > 0) {
				owner.activity.messageHandler.post(new Runnable() {
					public void run() {
						owner.activity.extraItems.addAll(entries);
						owner.activity.pageNumber += 1;
					}
				});
				AppUtils.sendMessageWhat(owner.activity.messageHandler, 0);
			} else {
				AppUtils.sendMessageWhat(owner.activity.messageHandler, 8);
			}
		} catch (NoMoreDataException e) {
			AppUtils.sendMessageWhat(owner.activity.messageHandler, 8);
		}
	}
}
