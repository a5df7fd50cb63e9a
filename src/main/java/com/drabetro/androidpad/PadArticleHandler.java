/*
 * Handles message 1 for the article screen by logging "timeout" only when the web view exists, its
 * progress is below 100 and it already has content height. Other message codes are ignored.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

import com.drabetro.util.AppUtils;

class PadArticleHandler extends Handler {

	final PadArticaleDetail detail;

	PadArticleHandler(PadArticaleDetail articaleDetail) {
		this.detail = articaleDetail;
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			if ((this.detail.webView != null)
					&& (this.detail.webView.getProgress() < 100)
					&& (this.detail.webView.getContentHeight() > 0))
				AppUtils.logDebug("timeout");
			break;

		}
	}
}
