package com.drabetro.share.qq;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WebviewMessageHandler extends Handler {

	final WebviewActivity activity;

	WebviewMessageHandler(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			Toast.makeText(activity.getApplicationContext()
					, activity.getString(2131099737), Toast.LENGTH_LONG).show();
			break;
			
		case 1:
			Toast.makeText(activity.getApplicationContext()
					, activity.getString(2131099737), Toast.LENGTH_LONG).show();
			activity.finish();
			break;
			
		case 2:
			Toast.makeText(activity.getApplicationContext()
					, activity.getString(2131099736), Toast.LENGTH_LONG).show();
			
			//current activity
			activity.finish();
			break;
		}
	}

}
