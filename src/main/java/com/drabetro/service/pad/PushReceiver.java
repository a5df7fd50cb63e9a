/*
 * PushService registers this for connectivity changes while its connection runs; onReceive ignores
 * every broadcast it gets.
 */
package com.drabetro.service.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 注册于网络变化广播，收到后不做处理
 */
class PushReceiver extends BroadcastReceiver {
	final PushService service;

	private int lastState = -1;

	PushReceiver(PushService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
