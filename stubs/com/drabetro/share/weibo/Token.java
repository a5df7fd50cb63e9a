// Stand-in for the Sina Weibo Android SDK's Token, which no registry serves (named in
// com.drabetro.share.weibo without an import): a token and when it expires (0 = never).
package com.drabetro.share.weibo;

public class Token {

	private final String token;
	private final String secret;
	private long expiresAt = 0;

	public Token(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresAt() {
		return expiresAt;
	}

	void setExpiresIn(String expiresIn) {
		if (expiresIn != null && !"0".equals(expiresIn)) {
			expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}
}
