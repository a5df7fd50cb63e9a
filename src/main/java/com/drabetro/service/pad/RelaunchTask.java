/*
 * Timer task that opens the detail page for pushed content after the app has been launched; a
 * modelId of 0 does nothing. NotificationLaunchThread schedules it with a 2 or 2.5 second delay.
 */
package com.drabetro.service.pad;

import android.content.Context;
import android.content.Intent;

import com.drabetro.util.ShareHelper;

import java.util.TimerTask;

class RelaunchTask extends TimerTask {
	final NotificationReceiver receiver;
	private Context context;
	private Intent intent;
	private int modelId;

	public RelaunchTask(NotificationReceiver receiver,
			Intent intent, Context context, int modelId) {
		super();
		this.receiver = receiver;
		this.context = context;
		this.intent = intent;
		this.modelId = modelId;
	}

	@Override
	public void run() {
		if (modelId != 0) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ShareHelper.startDetailActivity(context, intent,
					modelId);
		}
	}
}
