/*
 * Copies each non-empty page title reported by the WebView into the activity's title view, and
 * keeps the previous title when the page reports none.
 */
package com.drabetro.androidpad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabetro.util.AppUtils;

class LinkChromeClient extends WebChromeClient {

	final PadLinkErWeiMa activity;

	LinkChromeClient(PadLinkErWeiMa activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (!AppUtils.isNullOrEmptyString(title)) {
			activity.titleView.setText(title);
		}
		super.onReceivedTitle(view, title);
	}
};
