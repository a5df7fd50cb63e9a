/*
 * Shows the WebView and hides the progress bar when a page finishes. It also keeps link navigation
 * inside the same WebView by loading each URL itself.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {

	final PadLinkErWeiMa activity;

	LinkWebViewClient(PadLinkErWeiMa activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
};
