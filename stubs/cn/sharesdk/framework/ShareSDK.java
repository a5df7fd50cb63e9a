// Stand-in for the ShareSDK entry class (cn.sharesdk.framework), which no registry serves. The
// set*DevInfo calls register the platform in memory (a new call for the same platform replaces it)
// and getPlatformList lists the registered platforms; nothing is sent anywhere.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform> platforms = new LinkedHashMap<String, Platform>();

	/**
	 * This stub has an empty body, while ShareSDK's initSDK sets up the SDK before other calls.
	 * Here, calling it or leaving it out changes nothing.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static synchronized Platform[] getPlatformList(Context context) {
		return platforms.values().toArray(new Platform[platforms.size()]);
	}

	private static synchronized void register(Context context, String name, int id, int sortId, boolean enable) {
		if (enable) {
			platforms.put(name, new Platform(context, name, id, sortId));
		} else {
			platforms.remove(name);
		}
	}

	/**
	 * Every set*DevInfo below ignores the keys, secret, redirect URI and shareByAppClient; only
	 * the name, id, sort id and enable flag are stored. ShareSDK itself keeps those keys to sign
	 * in to and share on the platform.
	 */
	public static void setSinaWeiboDevInfo(Context context, String appKey, String appSecret, String redirectUri, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "SinaWeibo", id, sortId, enable);
	}

	public static void setTencentWeiboDevInfo(Context context, String appKey, String appSecret, String redirectUri, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "TencentWeibo", id, sortId, enable);
	}

	public static void setDoubanDevInfo(Context context, String appKey, String appSecret, String redirectUri, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "Douban", id, sortId, enable);
	}

	public static void setRenrenDevInfo(Context context, String appKey, String appSecret, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "Renren", id, sortId, enable);
	}

	public static void setNetEaseMicroBlogDevInfo(Context context, String appKey, String redirectUri, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "NetEaseMicroBlog", id, sortId, enable);
	}

	public static void setKaixinDevInfo(Context context, String appKey, String redirectUri, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "KaiXin", id, sortId, enable);
	}

	public static void setQZoneDevInfo(Context context, String appId, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "QZone", id, sortId, enable);
	}

	public static void setQQDevInfo(Context context, String appId, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "QQ", id, sortId, enable);
	}

	public static void setWechatDevInfo(Context context, String appId, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "Wechat", id, sortId, enable);
	}

	public static void setWechatMomentsDevInfo(Context context, String appId, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "WechatMoments", id, sortId, enable);
	}

	public static void setShortMessageDevInfo(Context context, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "ShortMessage", id, sortId, enable);
	}

	public static void setEmailDevInfo(Context context, int id, int sortId, boolean enable, boolean shareByAppClient) {
		register(context, "Email", id, sortId, enable);
	}
}
