/*
 * Hands each received broadcast to a new NotificationLaunchThread, which does the task lookups and
 * activity starts off the main thread.
 */
package com.drabetro.service.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		NotificationLaunchThread thread = new NotificationLaunchThread(this, intent, context);
		thread.start();
	}
}
