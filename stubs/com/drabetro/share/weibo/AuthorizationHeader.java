// Stand-in for the request-signing header of the Sina Weibo Android SDK, which no registry serves
// (named in com.drabetro.share.weibo without an import). The stand-in service signs nothing.
package com.drabetro.share.weibo;

public class AuthorizationHeader {

	public AuthorizationHeader() {
	}
}
