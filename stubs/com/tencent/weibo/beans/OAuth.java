// Stand-in for the Tencent Weibo SDK's OAuth bean (com.tencent.weibo.beans), which no registry
// serves: the consumer key/secret, the request or access token and the verifier of one sign-in.
// Status 0 = ok, 1 = request-token failure, 2 = access-token failure (set by OAuthClient).
package com.tencent.weibo.beans;

public class OAuth {

	private String oauth_consumer_key = "";
	private String oauth_consumer_secret = "";
	private String oauth_callback;
	private String oauth_token = "";
	private String oauth_token_secret = "";
	private String oauth_verifier = "";
	private int status = 0;

	public OAuth(String callback) {
		this.oauth_callback = callback;
	}

	public OAuth(String key, String secret, String callback) {
		this.oauth_consumer_key = key;
		this.oauth_consumer_secret = secret;
		this.oauth_callback = callback;
	}

	public void setOauth_token(String token) {
		this.oauth_token = token;
	}

	public void setOauth_token_secret(String secret) {
		this.oauth_token_secret = secret;
	}

	public void setOauth_consumer_key(String key) {
		this.oauth_consumer_key = key;
	}

	public void setOauth_consumer_secret(String secret) {
		this.oauth_consumer_secret = secret;
	}

	public void setOauth_verifier(String verifier) {
		this.oauth_verifier = verifier;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public String getOauth_token_secret() {
		return oauth_token_secret;
	}

	public int getStatus() {
		return status;
	}

	// used by the stand-in's OAuthClient
	public String getOauth_consumer_key() {
		return oauth_consumer_key;
	}

	public String getOauth_verifier() {
		return oauth_verifier;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
