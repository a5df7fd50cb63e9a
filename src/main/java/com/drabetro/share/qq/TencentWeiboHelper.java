/*
 * Wraps the Tencent Weibo API calls the app uses: logging in, posting, reposting, commenting and
 * following. login and startAuth run the request-token step and open WebviewActivity, leaving
 * OAuth state in the static fields for OAuthRedirectTask to finish the exchange. Each of the four
 * API methods builds a fresh OAuth from the saved QQ tokens plus the key and secret of the
 * "TencentWeibo" share platform. Each then returns the raw response string, or null when anything
 * throws.
 */
package com.drabetro.share.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.drabetro.model.SharePlatform;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;
import com.tencent.weibo.api.Friends_API;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.Configuration;
import com.tencent.weibo.utils.OAuthClient;
import com.tencent.weibo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentWeiboHelper {
	/**
	 * These are set by startAuth, with oauthClient set only when a request token is fetched, and
	 * are read by OAuthRedirectTask when the verifier arrives.
	 */
	public static OAuthClient oauthClient;
	public static OAuth oauth;

	/**
	 * 发微博.
	 */
	public static String publishTweet(Activity activity,String content) {
		// Stays null if reading tokens, reading the platform or the API call throws, so callers
		// get null on any failure.
		String rString = null;
		OAuth oauth = new OAuth("");
		
		T_API api = new T_API();
		try {
			String[] strings = AppUtils.getQqTokens(activity);
			String oauth_token = strings[0];
			String oauth_token_secret = strings[1];

			oauth.setOauth_token(oauth_token);
			oauth.setOauth_token_secret(oauth_token_secret);
			
			SharePlatform platform = UserInfo.getSharePlatform(AppUtils.getSplashData(activity), "TencentWeibo");
			String apikey = platform.getAppKey();
			String apiSecret = platform.getAppSecret();
			
			oauth.setOauth_consumer_key(apikey);
			oauth.setOauth_consumer_secret(apiSecret);
			
			// The response is requested as JSON, and a fixed loopback address is sent as the
			// client IP argument.
			rString = api.add(oauth, "json", content, "127.0.0.1");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		AppUtils.noOp("rString+send: ", String.valueOf(rString));
		return rString;
	}

	/**
	 * 用户认证（登录）
	 */
	public static void login(Activity activity) {
		// The key and secret come from the splash data's "TencentWeibo" share platform, not from
		// the stored tokens.
		SharePlatform sharePlatform = UserInfo.getSharePlatform(AppUtils.getSplashData(activity), "TencentWeibo");
		String key = sharePlatform.getAppKey();
		String secret  = sharePlatform.getAppSecret();
		startAuth(activity, key, secret);
	}

	/**
	 * 开始验证
	 */
	public static void startAuth(Activity activity, String apikey, String apiSecret) {
		WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// Stores the device's Wi-Fi IPv4 address in the library's Configuration, converted from
		// WifiInfo's int form, before any OAuth call.
		Configuration.wifiIp = Utils.intToIp(wm.getConnectionInfo()
				.getIpAddress());
		
		// 此CALLBACK_URL必须与您的回调地址相同
		// this will be back in WebviewActivity
		oauth = new OAuth(apikey, apiSecret, "unew://WebviewActivity");
		
		String[] strings = AppUtils.getQqTokens(activity);
		String oauth_token = strings[0];
		String oauth_token_secret = strings[1];
		
		// When both saved tokens are present, no request token is fetched; WebviewActivity gets
		// the tokens as extras but no "wv" URL.
		if (oauth_token != null && oauth_token_secret != null) {
			//already have request token
			Intent i = new Intent(activity, WebviewActivity.class);
			i.putExtra("oauth_token", oauth_token);
			i.putExtra("oauth_token_secret", oauth_token_secret);
			activity.startActivity(i);
		} else {
			//need to get request token
			oauthClient = new OAuthClient();
			String url = null;

			// 提取 Request Token
			oauth = oauthClient.requestToken(oauth);

			// status 1: request failed
			if (oauth.getStatus() == 1) {
				// On failure only a debug log is written: no activity starts and the caller is not
				// told.
				AppUtils.logDebug("Get Request Token failed!");
			} else {
				String token = oauth.getOauth_token();

				// 是Webview 加载网页，完成认证授权
				url = "http://open.t.qq.com/cgi-bin/authorize?oauth_token="+ token;
				Log.d("unew", "AndroidExample url = " + url);
				// 启动Web The Intent 显示登录界面 
				Bundle b = new Bundle();
				// WebviewActivity loads the "wv" extra; "token1" carries the request token
				// alongside it.
				b.putString("wv", url);
				b.putString("token1", token);
				Intent i = new Intent(activity, WebviewActivity.class);
				i.putExtras(b);
				activity.startActivity(i);
			}
		}
	}

	/**
	 * 判断当前用户有没有关注指定用户，没有则关注
	 */
	public static String followIfNeeded(Activity activity,String name) {
		String rString = null;
		OAuth oauth = new OAuth("");
		Friends_API friends_api = new Friends_API();
	
		try {
			String[] strings = AppUtils.getQqTokens(activity);
			String oauth_token = strings[0];// Token
			String oauth_token_secret = strings[1];// Token_Secret
			
			oauth.setOauth_token(oauth_token);
			oauth.setOauth_token_secret(oauth_token_secret);
			
			SharePlatform platform = UserInfo.getSharePlatform(AppUtils.getSplashData(activity), "TencentWeibo");
			String apikey = platform.getAppKey();
			String apiSecret = platform.getAppSecret();
			
			oauth.setOauth_consumer_key(apikey);
			oauth.setOauth_consumer_secret(apiSecret);
			
			// 查询 你是否听众列表 
			rString = friends_api.check(oauth, "json", name, "1");
			try {
				JSONObject jsonObject;
				jsonObject = new JSONObject(rString);
				// If msg is not "ok", nothing is followed and the check response itself is
				// returned.
				if("ok".equals(jsonObject.get("msg"))){
					JSONObject o = jsonObject.getJSONObject("data");
					// getBoolean throws when name is missing from data, and the catch below treats
					// that as not followed and follows anyway; an unparsable reply takes the same
					// path.
					boolean yes = o.getBoolean(name);
					if(!yes){
						//如果没有关注，则关注
						// 收听 
						rString = friends_api.add(oauth, "json", name, "127.0.0.1");
					}
				}
			} catch (JSONException e) {
				//没有关注该人，所以找不到
				// 收听 
				rString = friends_api.add(oauth, "json", name, "127.0.0.1");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		AppUtils.noOp("rString+send: ", String.valueOf(rString));
		// Holds the add response when a follow was attempted, otherwise the check response.
		return rString;
	}

	/**
	 * 转发一条微博
	 */
	public static String repostTweet(Activity activity,String content, String statusId) {
		OAuth oauth = new OAuth("");
		
		T_API api = new T_API();
		
		String rString = null;
		try {
			String[] strings = AppUtils.getQqTokens(activity);
			String oauth_token = strings[0];// Token
			String oauth_token_secret = strings[1];// Token_Secret
			
			oauth.setOauth_token(oauth_token);
			oauth.setOauth_token_secret(oauth_token_secret);
			
			SharePlatform platform = UserInfo.getSharePlatform(AppUtils.getSplashData(activity), "TencentWeibo");
			String apikey = platform.getAppKey();
			String apiSecret = platform.getAppSecret();
			
			oauth.setOauth_consumer_key(apikey);
			oauth.setOauth_consumer_secret(apiSecret);
			
			// statusId names the post being reposted; content is the text added to it.
			rString = api.re_add(oauth, "json", content, "127.0.0.1", statusId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppUtils.noOp("rString+send: ", String.valueOf(rString));
		
		return rString;
	}

	/**
	 * 评论一条微博
	 */
	public static String commentTweet(Activity activity,String rebackWeibo, String statusId) {
		OAuth oauth = new OAuth("");
		
		T_API t_api = new T_API();
		
		String rString = null;
		try {
			String[] strings = AppUtils.getQqTokens(activity);
			String oauth_token = strings[0];// Token
			String oauth_token_secret = strings[1];// Token_Secret
			
			oauth.setOauth_token(oauth_token);
			oauth.setOauth_token_secret(oauth_token_secret);
			
			SharePlatform platform = UserInfo.getSharePlatform(AppUtils.getSplashData(activity), "TencentWeibo");
			String apikey = platform.getAppKey();
			String apiSecret = platform.getAppSecret();
			
			oauth.setOauth_consumer_key(apikey);
			oauth.setOauth_consumer_secret(apiSecret);
			
			// rebackWeibo is the comment text, attached to the post whose id is statusId.
			rString = t_api.comment(oauth, "json", rebackWeibo, "127.0.0.1",
					statusId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppUtils.noOp("rString+send: ", String.valueOf(rString));
		
		return rString;
	}

	
}
