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
	 * A non-empty page is appended, 0 is posted, and then pageNumber advances. An empty page and
	 * NoMoreDataException both post 8. No other exception is caught here.
	 */
	public void run() {
		try {
			List entries = this.owner.activity.loadMoreItems(null);
			if (!AppUtils.isEmpty(entries) && entries.size() > 0) {
				owner.activity.extraItems.addAll(entries);
				AppUtils.sendMessageWhat(owner.activity.messageHandler, 0);
				owner.activity.pageNumber += 1;
			} else {
				AppUtils.sendMessageWhat(owner.activity.messageHandler, 8);
			}
		} catch (NoMoreDataException e) {
			AppUtils.sendMessageWhat(owner.activity.messageHandler, 8);
		}
	}
}
