/*
 * Creates the CookieSyncManager for the application context and makes the CookieManager accept
 * cookies. Call it before WebViews that need cookies.
 */
package com.drabetro.util;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * WebView 设置前的准备：Cookie 同步和接收
 */
public final class WebViewHelper
{
	private WebViewHelper()
	{
	}

	public static void init(Activity activity)
	{
		CookieSyncManager.createInstance(activity.getApplicationContext());
		CookieManager.getInstance().setAcceptCookie(true);
	}
}
