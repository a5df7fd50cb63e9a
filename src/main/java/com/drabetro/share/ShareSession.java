/*
 * Keeps a Sina Weibo session in the private "sina_weibo_session" preferences and reads it back as
 * an immutable object. save stores the token, the lifetime text, the uid and an absolute expiry
 * worked out at save time. read returns null for a missing or empty token or an expiry that has
 * passed, so callers only ever get a live session. An expiry of 0 means no expiry.
 */
package com.drabetro.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新浪微博授权得到的会话：access token、有效期和用户 id，保存在 SharedPreferences 里。
 */
public class ShareSession {
	static final String PREFS_NAME = "sina_weibo_session";

	private final Context context;
	private final String accessToken;
	private final String expiresIn;
	private final String uid;
	private final long expireTime;

	ShareSession(Context context, String accessToken, String expiresIn, String uid, long expireTime) {
		this.context = context;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
		this.uid = uid;
		this.expireTime = expireTime;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	/** 过期的时刻（毫秒），0 表示不过期 */
	public long getExpireTime() {
		return expireTime;
	}

	public String getUid() {
		return uid;
	}

	/** 忘掉保存的会话 */
	public void clear() {
		// Removes every key in the preferences file, not only the session fields. commit writes
		// synchronously.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** expiresIn 秒之后的时刻（毫秒）；不是数字时为 0（不过期） */
	static long expireTimeOf(String expiresIn) {
		try {
			// For example, "7200" gives now plus 7,200,000 ms. A null or non-numeric string throws
			// NumberFormatException and gives 0, which means never expires.
			return System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void save(Context context, String accessToken, String expiresIn, String uid) {
		// The expiry is fixed at save time, so reading it later does not push it forward.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("access_token", accessToken).putString("expires_in", expiresIn)
				.putString("uid", uid).putLong("expire_time", expireTimeOf(expiresIn)).commit();
	}

	/** 保存的会话；没有保存或已过期时为 null */
	static ShareSession read(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String token = prefs.getString("access_token", null);
		long expireTime = prefs.getLong("expire_time", 0);
		// The session is dropped once the current time reaches a non-zero expiry, so read never
		// returns a session past its end.
		if (token == null || token.length() == 0 || (expireTime != 0 && System.currentTimeMillis() >= expireTime))
			return null;
		return new ShareSession(context, token, prefs.getString("expires_in", ""), prefs.getString("uid", ""), expireTime);
	}
}
