/*
 * Turns OAuthRedirectTask's result codes into toasts on the QQ web view activity. Code 0 shows
 * failure and keeps the page, 1 shows failure and closes it, and 2 shows success and closes it.
 */
package com.drabetro.share.qq;

import com.drabetro.androidpad.R;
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
		// Any other what value is ignored.
		switch (message.what) {
		case 0:
			Toast.makeText(activity.getApplicationContext()
					, activity.getString(R.string.qq_auth_failed), Toast.LENGTH_LONG).show();
			break;
			
		case 1:
			Toast.makeText(activity.getApplicationContext()
					, activity.getString(R.string.qq_auth_failed), Toast.LENGTH_LONG).show();
			activity.finish();
			break;
			
		case 2:
			Toast.makeText(activity.getApplicationContext()
					, activity.getString(R.string.qq_auth_success), Toast.LENGTH_LONG).show();
			
			//current activity
			activity.finish();
			break;
		}
	}

}
