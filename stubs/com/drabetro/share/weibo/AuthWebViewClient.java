// Stand-in for the Sina Weibo Android SDK's sign-in web client, which no registry serves (named in
// com.drabetro.share.weibo without an import). No outside page is loaded: the authorize URL is
// answered on this machine by granting a new local token, sent to the redirect URL as the service
// would (#access_token=..&expires_in=..&uid=..); a redirect URL goes to the dialog's handleRedirect.
package com.drabetro.share.weibo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.UUID;

class AuthWebViewClient extends WebViewClient {

	private final WeiboAuthDialog dialog;

	AuthWebViewClient(WeiboAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return answer(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (!answer(view, url)) {
			super.onPageStarted(view, url, favicon);
		}
	}

	private boolean answer(WebView view, String url) {
		if (url.startsWith(dialog.weiboApi.getRedirectUrl())) {
			view.stopLoading();
			dialog.handleRedirect(view, url);
			dialog.dismiss();
			return true;
		}
		if (url.startsWith(WeiboApi.AUTHORIZE_URL)) {
			view.stopLoading();
			Bundle params = WeiboUtil.parseUrl(url);
			String redirect = params.getString("redirect_uri");
			if (redirect == null) {
				redirect = dialog.weiboApi.getRedirectUrl();
			}
			String uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000L));
			dialog.handleRedirect(view, redirect + "#access_token=" + UUID.randomUUID().toString().replace("-", "")
					+ "&expires_in=86400&uid=" + uid);
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
