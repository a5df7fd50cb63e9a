package com.drabetro.androidpad;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient2 extends WebViewClient {

	final PadWeiboLinkDetail detail;

	LinkWebViewClient2(PadWeiboLinkDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Replaces the progress bar with the web view once the page is in.
		detail.progressBar.setVisibility(View.GONE);
		detail.webView.setVisibility(View.VISIBLE);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads in this same WebView. Returning true marks the URL as handled.
		view.loadUrl(url);
		return true;
	}
};
