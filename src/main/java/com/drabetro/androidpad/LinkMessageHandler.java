/*
 * Drives the link screen's three view states. Code 1 hides the page and the reload button, shows
 * progress and loads activity.url. Codes 3 and 4 hide the page and progress, show the reload
 * button and toast no content or no network.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;

class LinkMessageHandler extends Handler {
	final PadLinkErWeiMa activity;

	LinkMessageHandler(PadLinkErWeiMa activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.webView.setVisibility(View.GONE);
			activity.reloadButton.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
			// The WebView stays hidden here; LinkWebViewClient shows it again when the page
			// finishes.
			activity.webView.loadUrl(activity.url);
			break;
		case 3:
			activity.webView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.reloadButton.setVisibility(View.VISIBLE);
			AppUtils.showToast(activity, activity
					.getString(R.string.no_content));
			break;
		case 4:
			activity.webView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.reloadButton.setVisibility(View.VISIBLE);
			AppUtils.showToast(activity, activity
					.getString(R.string.network_unavailable));
			break;
		default:
			break;
		}
	}
}
