// Stand-in for the Sina Weibo Android SDK's AccessToken, which no registry serves (named in
// com.drabetro.share.weibo without an import; not the app's own com.drabetro.share.AccessToken):
// the access token a sign-in grants.
package com.drabetro.share.weibo;

public class AccessToken extends Token {

	public AccessToken(String token, String secret) {
		super(token, secret);
	}
}
