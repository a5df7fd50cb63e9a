/*
 * Hands out one shared ShareManager tied to the application context and reads the saved Sina Weibo
 * session through it. Every getSession call reads preferences again, so it reflects later saves or
 * clears.
 */
package com.drabetro.share;

import android.app.Activity;
import android.content.Context;

/**
 * 取保存的新浪微博会话。
 */
public class ShareManager {
	private static ShareManager instance;
	private final Context context;

	private ShareManager(Context context) {
		this.context = context;
	}

	/** 按调用者所在的应用取；应用换了（新进程）就重新取 */
	public static synchronized ShareManager getInstance(Activity activity) {
		// Contexts are compared by identity, so a different application context replaces the
		// instance.
		if (instance == null || instance.context != activity.getApplicationContext())
			instance = new ShareManager(activity.getApplicationContext());
		return instance;
	}

	/** 保存的会话；没有授权或已过期时为 null */
	public ShareSession getSession() {
		return ShareSession.read(context);
	}
}
