/*
 * Copies each page title the web view reports into detail.titleView. A null or empty title is
 * skipped, so the view keeps the text it already shows.
 */
package com.drabetro.androidpad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabetro.util.AppUtils;

class LinkWebChromeClient extends WebChromeClient {
	final PadWeiboLinkDetail detail;

	LinkWebChromeClient(PadWeiboLinkDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (!AppUtils.isNullOrEmptyString(title)) {
			this.detail.titleView.setText(title);
		}

		super.onReceivedTitle(view, title);
	}
}
