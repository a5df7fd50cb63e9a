// Stand-in for the cookie store type of the Sina Weibo Android SDK, which no registry serves (the
// app names it in com.drabetro.share.weibo without an import). Type only: the stand-in service
// keeps no cookies.
package com.drabetro.share.weibo;

public class WeiboCookieStore {
}
