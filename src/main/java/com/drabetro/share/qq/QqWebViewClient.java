/*
 * Watches navigation in the Tencent Weibo authorization WebView and closes the activity's progress
 * dialog whenever a page finishes loading.
 */
package com.drabetro.share.qq;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 腾讯微博授权页的 WebViewClient：回调地址带 oauth_verifier 时，在后台线程里换取 access token
 * （OAuthRedirectTask，要访问网络）；其他地址照常加载。页面加载完关闭进度框。
 */
class QqWebViewClient extends WebViewClient {
	final WebviewActivity activity;

	QqWebViewClient(WebviewActivity activity, WebviewActivity context) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.indexOf("&oauth_verifier=") > -1) {
			new Thread(new OAuthRedirectTask(this, url, view)).start();
			// Returning true keeps the WebView from loading the callback address itself. The task
			// takes over the URL.
			return true;
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The dialog may not exist or may already be closed, so both are checked before
		// dismissing.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
	}
}
