/*
 * Applies detail-screen results on the UI thread. Code 1 shows the loaded article's title and URL,
 * 4 reports no network, and 6, 7 and 8 report comment outcomes. Codes 6 and 8 also dismiss the
 * dialog, and 8 clears the comment input and hides its keyboard.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.util.AppUtils;

class DetailMessageHandler extends Handler {
	final PadLinktoDetail activity;

	DetailMessageHandler(PadLinktoDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Appending "" turns a null title into the text "null" instead of passing null to
			// setText.
			activity.titleView
					.setText(activity.article.getTitle() + "");
			activity.webView.loadUrl(activity.article.getLinkTo());
			break;
		case 4:
			activity.toast.setText(R.string.network_unavailable);
			activity.toast.show();
			break;
		case 6:
			// A non-empty app title is shown once and then reset to "", so a later 6 falls back to
			// the default string.
			String info = DrabeTro.getAppTitle();
			if (AppUtils.isNullOrEmptyString(info)) {
				activity.toast.setText(R.string.comment_submitted);
			} else {
				activity.toast.setText(info);
				DrabeTro.setAppTitle("");
			}
			activity.toast.show();
			activity.dialog.dismiss();
			break;
		case 8:
			InputMethodManager imm2 = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm2.hideSoftInputFromWindow(activity.commentInput.getWindowToken(),
					0);
			activity.commentInput.setText("");
			activity.toast.setText(R.string.comment_send_success);
			activity.toast.show();
			activity.dialog.dismiss();
			break;
		case 7:
			activity.toast.setText(R.string.comment_send_failed);
			activity.toast.show();
			break;
		default:
			break;
		}
	}
};
