/*
 * Starts a content load thread for the activity reached through the given handler, so the handler
 * can trigger loading from another thread.
 */
package com.drabetro.androidpad;

/**
 * 启动线程任务
 * 	
 *
 */
class PadHomeNewStartThreadTask implements Runnable {
	final PadHomeNewHandler handler;

	/**
	 * 构造方法
	 * 
	 * @param padHomeNewHandler
	 *            宿主消息处理类实例
	 */
	PadHomeNewStartThreadTask(final PadHomeNewHandler padHomeNewHandler) {
		super();
		this.handler = padHomeNewHandler;
	}

	public void run() {
		new ContentLoadThread(this.handler.activity).start();
	}
}
