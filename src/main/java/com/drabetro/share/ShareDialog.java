/*
 * Runs Sina Weibo actions from one set of static session fields (token, uid, expiry) that every
 * caller shares. The fields are filled by authorize, after the web dialog succeeds, or by restore,
 * from ShareSession. They must be filled before publish, repost, comment or postWeibo, which pass
 * the token to WeiboApi. After authorization the requested action runs on a new thread, and the
 * caller's Handler then gets message 20. Cancel and error only close the progress dialog.
 */
package com.drabetro.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.drabetro.model.SharePlatform;
import com.drabetro.model.UserInfo;
import com.drabetro.request.ContextHolder;
import com.drabetro.share.weibo.AuthListener;
import com.drabetro.share.weibo.WeiboApi;
import com.drabetro.share.weibo.WeiboError;
import com.drabetro.util.AppUtils;

/**
 * 新浪微博分享：授权（网页对话框）、保存和恢复会话，发微博、转发、评论和关注。
 * 会话保存在 ShareSession 里；授权完成后向调用者的 Handler 发送 what = 20。
 * actionMode：0 发微博，1 评论，2 转发，10 关注 weiboId 对应的用户。
 */
public class ShareDialog {
	/** 调用者在发送时显示的进度框 */
	public static ProgressDialog progressDialog;

	public static final int MSG_AUTHORIZED = 20;

	private static String accessToken;
	private static String expiresIn;
	private static String uid;
	private static long expireTime;

	public static boolean isDialogShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	public static void dismissDialog(Activity activity) {
		// A dialog belonging to a finishing activity is left alone rather than dismissed on a
		// window that is going away.
		if (isDialogShowing() && !activity.isFinishing())
			progressDialog.dismiss();
	}

	/** 有一个保存着的、没过期的会话 */
	public static boolean isRestored() {
		return ShareSession.read(ContextHolder.getContext()) != null;
	}

	/** 把保存的会话取回来用 */
	public static void restore(Activity activity) {
		ShareSession session = ShareSession.read(activity);
		if (session != null)
			setup(session.getAccessToken(), session.getUid(), session.getExpireTime());
	}

	/** 当前的会话有效 */
	public static boolean isAuthorized() {
		// An expiry of 0 counts as never expiring, matching what ShareSession.expireTimeOf returns
		// for a non-numeric lifetime.
		return !AppUtils.isNullOrEmptyString(accessToken)
				&& (expireTime == 0 || System.currentTimeMillis() < expireTime);
	}

	public static void setAccessToken(String token, String expires, String userId) {
		accessToken = token;
		expiresIn = expires;
		uid = userId;
		// Turns the lifetime in seconds into an absolute time. For example, "3600" gives now plus
		// 3,600,000 ms.
		expireTime = ShareSession.expireTimeOf(expires);
	}

	/**
	 * Unlike setAccessToken, this keeps the previous expiresIn, because a restored session already
	 * has an absolute expiry.
	 */
	public static void setup(String token, String userId, long expire) {
		accessToken = token;
		uid = userId;
		expireTime = expire;
	}

	/** 用闪屏数据里新浪微博的 key 和 secret 设置 WeiboApi */
	private static WeiboApi api(Activity activity) {
		// WeiboApi is a shared instance. Its credentials are set again on each call from the
		// splash data. With no "SinaWeibo" platform it keeps whatever it was given before.
		WeiboApi api = WeiboApi.getInstance();
		SharePlatform platform = UserInfo.getSharePlatform(AppUtils.getSplashData(activity), "SinaWeibo");
		if (platform != null) {
			api.setAppCredentials(platform.getAppKey(), platform.getAppSecret());
			// The redirect address is overridden only when the splash data gives a non-empty one.
			if (!AppUtils.isNullOrEmptyString(platform.getRedirectUri()))
				api.setRedirectUrl(platform.getRedirectUri());
		}
		return api;
	}

	public static boolean publish(Activity activity, String text) {
		// api(activity) is evaluated before the arguments, so getAppSecret already returns the
		// secret just set from the splash data.
		return api(activity).updateStatus(activity, accessToken, WeiboApi.getAppSecret(), text);
	}

	public static boolean repost(Activity activity, String text, String statusId) {
		return api(activity).repostStatus(activity, accessToken, WeiboApi.getAppSecret(), text, statusId);
	}

	public static boolean comment(Activity activity, String text, String statusId) {
		return api(activity).comment(activity, accessToken, WeiboApi.getAppSecret(), text, statusId);
	}

	/** 关注 userId（已关注时什么也不做），成功时返回 true */
	public static boolean postWeibo(Activity activity, String userId) {
		return api(activity).isFollowing(activity, accessToken, WeiboApi.getAppSecret(), uid, userId);
	}

	/**
	 * 打开授权对话框；授权成功后保存会话，按 actionMode 发送 text（或关注），再发 what = 20。
	 */
	public static void authorize(final Activity activity, final String text, final int actionMode,
			final String weiboId, final Handler handler) {
		api(activity).authorize(activity, new AuthListener() {
			@Override
			public void onComplete(Bundle values) {
				setAccessToken(values.getString("access_token"), values.getString("expires_in"), values.getString("uid"));
				ShareSession.save(activity, accessToken, expiresIn, uid);
				// The Weibo network call runs off the UI thread. The handler message is how the
				// caller learns that it ended.
				new Thread() {
					@Override
					public void run() {
						switch (actionMode) {
						case 0:
							// An empty text skips posting, but message 20 is still sent below.
							if (!AppUtils.isNullOrEmptyString(text))
								publish(activity, text);
							break;
						case 1:
							comment(activity, text, weiboId);
							break;
						case 2:
							repost(activity, text, weiboId);
							break;
						case 10:
							postWeibo(activity, weiboId);
							break;
						default:
							break;
						}
						// Sent after any action mode, including unknown ones, and whatever the
						// action returned. The boolean results are not passed on.
						AppUtils.sendMessageWhat(handler, MSG_AUTHORIZED);
					}
				}.start();
			}

			@Override
			public void onCancel() {
				// Cancel and error send nothing to the handler. Only the progress dialog closes.
				dismissDialog(activity);
			}

			@Override
			public void onError(WeiboError error) {
				dismissDialog(activity);
			}
		});
	}
}
