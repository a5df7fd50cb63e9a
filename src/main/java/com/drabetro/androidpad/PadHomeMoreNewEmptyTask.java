/*
 * Runnable whose run does nothing; it only holds a reference to the host activity.
 */
package com.drabetro.androidpad;

/**
 * 空执行任务
 * 
 */
class PadHomeMoreNewEmptyTask implements Runnable {
	final PadHomeMoreNew activity;

	/**
	 * 构造方法
	 * 
	 * @param padHomeMoreNew
	 *            宿主活动实例
	 */
	PadHomeMoreNewEmptyTask(final PadHomeMoreNew padHomeMoreNew) {
		super();
		this.activity = padHomeMoreNew;
	}

	public void run() {
	}
}
