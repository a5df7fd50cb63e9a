/*
 * Keeps every link navigation inside the same WebView by loading the URL itself and returning
 * true.
 */
package com.drabetro.androidpad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	final PadLinktoDetail activity;

	DetailWebViewClient(PadLinktoDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
