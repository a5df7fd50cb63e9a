// Stand-in for the Tencent Weibo SDK's OAuthClient (com.tencent.weibo.utils), which no registry
// serves. No network: it plays the sign-in service on this machine. A request token is granted to
// any OAuth with a consumer key (else status 1); an access token to a request token that comes back
// with a verifier (else status 2). Tokens are new random values.
package com.tencent.weibo.utils;

import com.tencent.weibo.beans.OAuth;

import java.util.UUID;

public class OAuthClient {

	public OAuthClient() {
	}

	public OAuth requestToken(OAuth oauth) {
		if (isEmpty(oauth.getOauth_consumer_key())) {
			oauth.setStatus(1);
			return oauth;
		}
		oauth.setOauth_token(newToken());
		oauth.setOauth_token_secret(newToken());
		oauth.setStatus(0);
		return oauth;
	}

	public OAuth accessToken(OAuth oauth) {
		if (isEmpty(oauth.getOauth_token()) || isEmpty(oauth.getOauth_verifier())) {
			oauth.setStatus(2);
			return oauth;
		}
		oauth.setOauth_token(newToken());
		oauth.setOauth_token_secret(newToken());
		oauth.setStatus(0);
		return oauth;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
