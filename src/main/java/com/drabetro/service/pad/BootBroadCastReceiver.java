/*
 * Hands each received broadcast to a new BootReceiverThread, which starts the push service when
 * the action is boot completion.
 */
package com.drabetro.service.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//开机自启动推送服务
public class BootBroadCastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		BootReceiverThread thread = new BootReceiverThread(this, intent, context);
		thread.start();
	}
}
