/*
 * Loads the item list into PadHomeMore.items off the UI thread. It posts 2 to pageHandler only
 * when the list is non-empty, and posts nothing when the list is empty or the load fails.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * 首页查询滚动栏数据线程
 * 
 */
public class PageLoader extends Thread {
	final PadHomeMore activity;

	/**
	 * 构造方法
	 * 
	 * @param padHomeMore
	 *            宿主活动实例
	 */
	public PageLoader(final PadHomeMore padHomeMore) {
		super();
		this.activity = padHomeMore;
	}

	public void run() {
		try {
			this.activity.items = DrabeTro.getDataManager().loadItems(this.activity.activity);
			
			if (this.activity.items.size() > 0 && !AppUtils.isEmpty(this.activity.items)) {
				com.drabetro.util.AppUtils.sendMessageWhat(this.activity.pageHandler, 2);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// loadImages runs in every case, including after an exception.
			this.activity.loadImages();
		}
	}
}
