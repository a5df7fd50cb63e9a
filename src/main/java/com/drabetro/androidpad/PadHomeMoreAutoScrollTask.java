/*
 * Advances the host's banner position by one, wrapping at the list size (with 4 entries, 3 becomes
 * 0). It then sends an empty message to the host's load handler, all while holding the view
 * pager's lock.
 */
package com.drabetro.androidpad;

/**
 * 滚动执行任务
 * 	
 *
 */
class PadHomeMoreAutoScrollTask implements Runnable {
	final PadHomeMore activity;

	/**
	 * 构造方法
	 * 
	 * @param padHomeMore
	 *            宿主活动实例
	 */
	PadHomeMoreAutoScrollTask(final PadHomeMore padHomeMore) {
		super();
		this.activity = padHomeMore;
	}

	public void run() {
		synchronized (this.activity.viewPager) {
			System.out.println("currentItem: " + this.activity.position);
			this.activity.position = (this.activity.position + 1) % this.activity.list.size();
			this.activity.loadHandler.obtainMessage().sendToTarget();
		}
	}
}
