/*
 * Finishes the OAuth exchange for a URL the QQ web view is about to open, or else just loads that
 * URL. A URL carrying an oauth_verifier is exchanged for an access token. The exchange uses the
 * OAuthClient and OAuth that TencentWeiboHelper.startAuth left in its static fields. The outcome
 * goes to the activity's handler as message 0, 1 or 2.
 */
package com.drabetro.share.qq;

import android.net.Uri;
import android.webkit.WebView;

import com.drabetro.util.AppUtils;

class OAuthRedirectTask implements Runnable {
	private final String url;
	private final WebView webView;
	final QqWebViewClient client;

	OAuthRedirectTask(QqWebViewClient client, String url, WebView webView) {
		this.client = client;
		this.url = url;
		this.webView = webView;
	}

	@Override
	public void run() {
		// This matches only when oauth_verifier follows another query parameter; every other URL
		// goes to the else branch and is loaded unchanged.
		if (url.indexOf("&oauth_verifier=") > -1) {
			Uri uri = Uri.parse(url);
			// 授权成功的Token 
			client.activity.oauth = TencentWeiboHelper.oauth;
			client.activity.oauthClient = TencentWeiboHelper.oauthClient;
			client.activity.oauth.setOauth_verifier(uri
					.getQueryParameter("oauth_verifier"));
			client.activity.oauth.setOauth_token(uri.getQueryParameter("oauth_token"));
			// 认证授权
			try {
				// accessToken replaces the activity's OAuth object, so the status and token checks
				// below read the returned one.
				client.activity.oauth = client.activity.oauthClient
						.accessToken(client.activity.oauth);
			} catch (Exception e) {
				// Send Failure Message
				AppUtils.sendMessageWhat(client.activity.handler, 0);
				return;
			}

			// Status 2 and a blank token or secret both count as failures but send different
			// codes: 0 leaves the web view open, while 1 closes it.
			if (client.activity.oauth.getStatus() == 2) {
				// Sending failure Message
				AppUtils.sendMessageWhat(client.activity.handler, 0);

			} else if (client.activity.oauth.getOauth_token() == null
					|| "".equals(client.activity.oauth.getOauth_token())
					|| client.activity.oauth.getOauth_token_secret() == null
					|| "".equals(client.activity.oauth.getOauth_token_secret())) {

				// sending failure Message
				AppUtils.sendMessageWhat(client.activity.handler, 1);

			} else {
				// Tencent weibo Authentication Successful
				AppUtils.saveQqToken(client.activity, client.activity.oauth);
				// Sending the Success Message
				AppUtils.sendMessageWhat(client.activity.handler, 2);
			}
		} else {

			webView.loadUrl(url);
		}
	}
}
