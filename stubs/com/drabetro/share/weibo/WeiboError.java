// Stand-in for the Sina Weibo Android SDK's WeiboError, which no registry serves (named in
// com.drabetro.share.weibo without an import): an error reply with its code.
package com.drabetro.share.weibo;

public class WeiboError extends RuntimeException {

	public WeiboError(String message, int statusCode) {
		super(message + " (" + statusCode + ")");
	}
}
