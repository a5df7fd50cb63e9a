/*
 * Applies the feedback submission outcome on the handler's thread. Code 0 is posted by
 * FeedBackSubmitTask after feedBack.result is set. When the result's state is true, the keyboard
 * is hidden and the activity finished with a transition; the result message is shown as a toast
 * either way. Code 4 shows a no-network toast.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.util.ShareHelper;

class FeedBackHandler extends Handler {
	final PadFeedBack feedBack;

	FeedBackHandler(PadFeedBack feedBack) {
		this.feedBack = feedBack;
	}

	public void handleMessage(Message msg) {
		final InputMethodManager m = (InputMethodManager) feedBack
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (msg.what) {
		case 0:
			// result must already be assigned; FeedBackSubmitTask sets it before posting 0.
			if (feedBack.result.isState()) {
				m.hideSoftInputFromWindow(feedBack.etContact.getWindowToken(),
						0);
				feedBack.activity.finish();
				ShareHelper.setActivityTransition(feedBack.activity, 1);
			}
			feedBack.toast.setText(feedBack.result.getMessage());
			// Centered, shifted by 80 pixels on each axis.
			feedBack.toast.setGravity(Gravity.CENTER, 80, 80);
			feedBack.toast.show();
			break;
		case 4:
			feedBack.toast.setText(R.string.not_findBetter_network);
			feedBack.toast.setGravity(Gravity.CENTER, 80, 80);
			feedBack.toast.show();
			break;
		default:
			break;
		}
	}
}
