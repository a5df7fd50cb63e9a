/*
 * Reports whether Tencent Weibo sharing must authorize first, meaning the stored token pair is
 * incomplete.
 */
package com.drabetro.share;

import android.app.Activity;

/**
 * 腾讯微博分享前是否需要先授权。
 */
public class QqWeiboHelper {

	public static boolean needsAuth(Activity activity) {
		return !ShareAuthHelper.isTokenValid(activity);
	}
}
