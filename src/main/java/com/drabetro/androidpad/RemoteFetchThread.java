package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * 查询更多栏目线程
 * 	
 *
 */
public class RemoteFetchThread extends Thread {
	final PadHomeMoreNew activity;

	/**
	 * 构造方法
	 * 
	 * @param padHomeMoreNew
	 *            宿主活动实例
	 */
	public RemoteFetchThread(final PadHomeMoreNew padHomeMoreNew) {
		super();
		this.activity = padHomeMoreNew;
	}

	/**
	 * Loads menu items off the UI thread and posts 2 when the list is non-empty, 3 otherwise. An
	 * exception is printed and 3 is posted.
	 */
	public void run() {
		try {
			this.activity.items = DrabeTro.getDataManager().loadItems(this.activity.activity);
			if (this.activity.items.size() > 0 && !AppUtils.isEmpty(this.activity.items)) {
				com.drabetro.util.AppUtils.sendMessageWhat(this.activity.handler, 2);
			} else {
				com.drabetro.util.AppUtils.sendMessageWhat(this.activity.handler, 3);
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.drabetro.util.AppUtils.sendMessageWhat(this.activity.handler, 3);
		}
	}
}
