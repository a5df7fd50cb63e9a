/*
 * Answers share-state questions from stored data: which Weibo platform the splash data names,
 * whether Tencent Weibo token entries are stored, and whether the "sinaWeibo" listened flag is
 * set. Each method reads afresh on every call and caches nothing.
 */
package com.drabetro.share;

import android.app.Activity;

import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

/**
 * 微博分享的状态：用哪个平台、腾讯微博的 token 是否已保存、是否已经关注过新浪微博。
 */
public class ShareAuthHelper {

	/** 闪屏数据里配置的微博平台："sina"、"qq" 或其他 */
	public static String getShareType(Activity activity) {
		UserInfo info = AppUtils.getSplashData(activity);
		// Returns an empty string, not null, when the splash data or its platform value is
		// missing.
		return info == null || info.getWeiboPlatform() == null ? "" : info.getWeiboPlatform();
	}

	/** 保存了腾讯微博的 token */
	public static boolean hasToken(Activity activity) {
		// Only the first entry is checked. isTokenValid also requires the second.
		return !AppUtils.isNullOrEmptyString(AppUtils.getQqTokens(activity)[0]);
	}

	/** 已经通过新浪微博关注过 */
	public static boolean isShared(Activity activity) {
		return AppUtils.isListened(activity, "sinaWeibo");
	}

	/** 腾讯微博的 token 和 secret 都已保存 */
	public static boolean isTokenValid(Activity activity) {
		String[] tokens = AppUtils.getQqTokens(activity);
		return !AppUtils.isNullOrEmptyString(tokens[0]) && !AppUtils.isNullOrEmptyString(tokens[1]);
	}
}
