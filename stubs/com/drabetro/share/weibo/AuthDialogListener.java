// Stand-in for the Sina Weibo Android SDK's dialog listener, which no registry serves (named in
// com.drabetro.share.weibo without an import): on a completed sign-in it keeps the granted
// access_token/expires_in as the WeiboApi's access token, then tells the app's listener.
package com.drabetro.share.weibo;

import android.os.Bundle;

class AuthDialogListener implements AuthListener {

	private final WeiboApi weiboApi;

	AuthDialogListener(WeiboApi weiboApi) {
		this.weiboApi = weiboApi;
	}

	@Override
	public void onComplete(Bundle values) {
		AccessToken token = new AccessToken(values.getString("access_token"), WeiboApi.getAppSecret());
		token.setExpiresIn(values.getString("expires_in"));
		weiboApi.accessToken = token;
		if (weiboApi.isSessionValid()) {
			weiboApi.authListener.onComplete(values);
		} else {
			weiboApi.authListener.onError(new WeiboError("Failed to receive access token.", -1));
		}
	}

	@Override
	public void onCancel() {
		weiboApi.authListener.onCancel();
	}

	@Override
	public void onError(WeiboError error) {
		weiboApi.authListener.onError(error);
	}
}
