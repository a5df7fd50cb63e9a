/*
 * Checks on its own thread whether a broadcast carries the boot-completed action and, if so, sends
 * PushService an ACTION_START intent. PushActionThread then opens the push connection if push is
 * enabled.
 */
package com.drabetro.service.pad;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BootReceiverThread extends Thread {
	final BootBroadCastReceiver receiver;
	private final Intent intent;
	private final Context context;
	
	BootReceiverThread(BootBroadCastReceiver receiver,final Intent intent,
			final Context context) {
		super();
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void run() {
		if (intent.getAction().equals(
				"android.intent.action.BOOT_COMPLETED")) {
			Log.d("TAG", "ok");
			Intent pushServiceIntent = new Intent(context, PushService.class);
			pushServiceIntent.setAction(PushService.ACTION_START);
			context.startService(pushServiceIntent);
		}
	}
	
}
