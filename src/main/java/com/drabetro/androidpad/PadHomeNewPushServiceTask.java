/*
 * Starts or stops the push service to match the boolean isStarted in the private DrabeTroService
 * preferences. A flag that was never written reads as false, so the service is then stopped.
 */
package com.drabetro.androidpad;

import android.content.SharedPreferences;

import com.drabetro.service.pad.PushService;

/**
 * 消息推送服务调用任务
 * 	
 *
 */
class PadHomeNewPushServiceTask implements Runnable {
	final PadHomeNew activity;

	/**
	 * 构造方法
	 * 
	 * @param padHomeNew
	 *            宿主活动实例
	 */
	PadHomeNewPushServiceTask(final PadHomeNew padHomeNew) {
		super();
		this.activity = padHomeNew;
	}

	public void run() {
		SharedPreferences sp = this.activity.getSharedPreferences("DrabeTroService", 0);
		boolean pusher = sp.getBoolean("isStarted", false);
		if (pusher) {
			PushService.startPushService(this.activity.getApplicationContext());
		} else {
			PushService.stopPushService(this.activity.getApplicationContext());
		}
	}
}
