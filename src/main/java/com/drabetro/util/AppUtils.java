/*
 * Static helpers: SharedPreferences persistence of settings and cached server data, regex checks
 * on input, small view and dialog helpers, and an importer for offline packages. Each setting
 * group has its own preferences file, and its save and load methods must use the same key strings.
 * The importer runs one way: unzipAndParse extracts an archive, scanJsonDirectory walks the result
 * recursively, and parseJsonFile routes each .json file by its base name into the offline,
 * news-list, slide and article caches. One ShareData object travels that whole path and is
 * overwritten field by field for each file. The only static state is the timestamp that
 * isFastClick uses.
 */
package com.drabetro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.R;
import com.drabetro.cache.ArticleDao;
import com.drabetro.cache.DbUtils;
import com.drabetro.cache.OfflineListCache;
import com.drabetro.cache.SlideListCache;
import com.drabetro.exception.DataException;
import com.drabetro.model.Article;
import com.drabetro.model.ChannelResult;
import com.drabetro.model.CityGroup;
import com.drabetro.model.City;
import com.drabetro.model.ContentItem;
import com.drabetro.model.IconText;
import com.drabetro.model.ShareData;
import com.drabetro.model.ShareTarget;
import com.drabetro.model.TextSizeSetting;
import com.drabetro.model.ToggleSetting;
import com.drabetro.model.UserInfo;
import com.drabetro.model.UserInfo2;
import com.drabetro.model.Version;
import com.drabetro.share.twitter.TwitterShareCustomizer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.weibo.beans.OAuth;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no instance state; lastClickTime is its one mutable
 * static field.
 */
public class AppUtils
{

	/**
	 * Time in milliseconds of the last click that isFastClick accepted; it starts at 0, so a first
	 * call is treated as a slow click.
	 */
	private static long lastClickTime;

	/**
	 * Toast
	 */
	public static void showToast(Activity activity, String str)
	{
		Toast toast = Toast.makeText(activity, str, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Log（空实现）
	 */
	public static void logDebug(String log)
	{
	}

	/**
	 * 将DP转换成像素
	 * 
	 * @param value
	 * @param activity
	 * @return
	 */
	public static float applyDimension(int type, float value, Activity activity)
	{
		// TypedValue.applyDimension scales by the unit given in type; for example,
		// COMPLEX_UNIT_DIP with value 10 on a screen of density 2.0 gives 20 pixels, and
		// COMPLEX_UNIT_PX returns the value unchanged.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(type, value, metrics);
	}

	/**
	 * 从Intent中获取整数值
	 * 
	 * @param intent
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static int getIntExtraOrDefault(Intent intent, String key, int defaultValue)
	{
		// A missing key gives defaultValue, and so does any exception, including the
		// NullPointerException from a null intent.
		try
		{
			return intent.getIntExtra(key, defaultValue);
		}
		catch (Exception e)
		{

			return defaultValue;
		}
	}

	public static int toInt(Double v)
	{
		// The "0" pattern formats with no fraction digits using DecimalFormat's default half-even
		// rounding, so 2.5 becomes 2, 3.5 becomes 4 and 2.6 becomes 3; a value outside the int
		// range makes parseInt throw NumberFormatException.
		DecimalFormat fmt = new DecimalFormat("0");
		String t = fmt.format(v);
		return Integer.parseInt(t);
	}

	/**
	 * 获取ImageLoader实例
	 * 
	 * @return
	 */
	public static ImageLoader getImageLoader()
	{
		return ImageLoader.getInstance();
	}

	/**
	 * 从Intent中获取布尔值
	 * 
	 * @param intent
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static Boolean getBooleanExtraOrDefault(Intent intent, String key, boolean defaultValue)
	{
		try
		{
			return intent.getBooleanExtra(key, defaultValue);
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	/**
	 * 从Intent中获取字符串
	 * 
	 * @param intent
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String getStringExtraOrDefault(Intent intent, String key, String defaultValue)
	{
		try
		{
			String value = intent.getStringExtra(key);
			// A missing key or a null extra falls back to defaultValue, but an empty string extra
			// is returned unchanged.
			return value != null ? value : defaultValue;
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	/**
	 * 不操作
	 * 
	 * @param category
	 * @param action
	 */
	public static void noOp(String category, String action)
	{
		return;
	}

	/**
	 * 验证用户名是否合法
	 * 
	 * @param username
	 * @return true表示合法
	 */
	public static boolean isValidUsername(String username)
	{
		// The first character must be a letter, digit or underscore, and \w must then follow 5 to
		// 9 times, so a valid name is 6 to 10 word characters long: "abc_12" passes, while "abc12"
		// with 5 characters fails.
		String regex = "^[a-zA-Z0-9_]\\w{5,9}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(username);
		return m.matches();
	}

	/**
	 * 验证手机号码是否合法
	 * 
	 * @param number
	 * @return
	 */
	public static boolean isPhoneNumber(String number)
	{
		// The number is a three-digit prefix starting 13, 15 or 18, limited by the character
		// classes, followed by exactly 8 digits: "13812345678" matches, while "15412345678" fails
		// because 4 is excluded after 15.
		String regex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(number);
		return m.matches();
	}

	/**
	 * 验证邮箱是否合法
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email)
	{
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 验证坐标是否合法
	 * 
	 * @param location
	 * @return
	 */
	public static boolean isValidLocation(String location)
	{
		String regex = "(\\w+|\\d+)://(\\d+,\\d+)";
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(location);
		return m.matches();
	}

	/**
	 * 验证文件名是否合法
	 * 
	 * @param filename
	 * @return
	 */
	public static boolean isValidFileName(String filename)
	{
		// The name needs a dot with at least one character on each side. The part before the dot
		// may not contain < > * ? | " { }, and the part after it may not contain / \ < > * ? | ".
		// "a.b.txt" matches, while "readme" with no dot fails.
		return filename.matches("[^<>\\*\\?\\|\"\\{\\}]+\\.[^/\\\\<>*?|\"]+");
	}

	/**
	 * 获取所有应用信息
	 * 
	 * @param activity
	 * @return
	 */
	public static String getAllApp(Context activity)
	{
		// Returns "" when the key is absent, and null only if reading the preferences throws.
		String allApp = null;
		try
		{
			SharedPreferences sp = activity.getSharedPreferences("all_app", Context.MODE_PRIVATE);
			allApp = sp.getString("allapp", "");
		}
		catch (Exception e)
		{
		}
		return allApp;
	}

	public static void saveAllApp(Activity activity, String allapp)
	{
		SharedPreferences app_info = activity.getSharedPreferences("all_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = app_info.edit();
		edit.putString("allapp", allapp);
		edit.commit();
	}

	/**
	 * 所有城市
	 * 
	 * @param activity
	 * @return
	 */
	public static String getAllCity(Context activity)
	{
		String allCity = null;
		try
		{
			SharedPreferences sp = activity.getSharedPreferences("all_city", Context.MODE_PRIVATE);
			allCity = sp.getString("allcity", "");
		}
		catch (Exception e)
		{
		}
		return allCity;
	}

	/**
	 * 首页信息
	 */
	public static String getFirstPageInfo(Activity activity, String key)
	{
		// key names the preferences file, so each distinct key keeps its own first_page_info, and
		// saveFirstPageInfo must be given the same key to update it.
		SharedPreferences sp = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
		String info = sp.getString("first_page_info", "");
		return info;
	}

	public static void saveFirstPageInfo(Context context, String info, String key)
	{
		SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("first_page_info", info);
		edit.commit();
	}

	public static void saveAllCity(Activity activity, String allcity)
	{
		SharedPreferences second_page_info = activity.getSharedPreferences("all_city", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = second_page_info.edit();
		edit.putString("allcity", allcity);
		edit.commit();
	}

	/**
	 * 获取设备id
	 * 
	 * @param context
	 * @return 没有READ_PHONE_STATE权限时返回null
	 */
	public static String getDeviceId(Context context)
	{
		String deviceId = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		PackageManager packageManager = context.getPackageManager();
		// Without READ_PHONE_STATE, getDeviceId is never called and the method returns null, so
		// callers must handle null.
		if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED)
		{
			deviceId = tm.getDeviceId();
		}
		return deviceId;
	}

	/**
	 * 获取天气
	 * 
	 * @param activity
	 * @return
	 */
	public static String getWeatherInfo(Activity activity)
	{
		SharedPreferences sp = activity.getSharedPreferences("weather_info", Context.MODE_PRIVATE);
		String info = sp.getString("weather_info", "");
		return info;
	}

	public static void saveWeatherInfo(Context context, String info)
	{
		SharedPreferences sp = context.getSharedPreferences("weather_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("weather_info", info);
		edit.commit();
	}

	/**
	 * 列表页面
	 * 
	 * @param activity
	 * @return
	 */
	public static ToggleSetting loadListState(Activity activity, String key)
	{
		SharedPreferences sp = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
		ToggleSetting ToggleSetting = new ToggleSetting();
		// The list state is spread over ToggleSetting's generic setters: label carries the refresh
		// time, state the request time, enabled the more-news flag and order the page.
		// saveListState writes the same mapping back, and a key with no saved state starts at page
		// 1.
		ToggleSetting.setLabel(sp.getString("lastRefreshTime", "")); // lastRefreshTime
		ToggleSetting.setState(sp.getString("lastRequestTime", ""));// lastRequestTime
		ToggleSetting.setEnabled(sp.getBoolean("isMoreNews", false)); // isMoreNews
		ToggleSetting.setOrder(sp.getInt("currentPage", 1));// currentPage
		return ToggleSetting;
	}

	public static void saveListState(Activity activity, ToggleSetting setting, String key)
	{
		SharedPreferences info = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = info.edit();
		edit.putString("lastRequestTime", setting.getState());
		edit.putString("lastRefreshTime", setting.getLabel());
		edit.putBoolean("isMoreNews", setting.isEnabled());
		edit.putInt("currentPage", setting.getOrder());
		edit.commit();
	}

	/**
	 * 加载对应频道的刷新信息
	 * 
	 * @param context
	 * @param categoryId
	 * @return
	 */
	public static ToggleSetting loadCategoryState(Context context, int categoryId)
	{
		ToggleSetting result = DbUtils.getDetailRefreshInfo(context, categoryId);
		// For a non-String object isEmpty is only a null test, so this falls back only when
		// DbUtils returns null; the fallback holds the category id in its size field and nothing
		// else.
		if (AppUtils.isEmpty(result))
		{
			result = new ToggleSetting();
			result.setSize(categoryId);
		}
		return result;
	}

	/**
	 * 加载频道对应type的刷新信息
	 * 
	 * @param context
	 * @param categoryId
	 * @param type
	 * @return
	 */
	public static ToggleSetting loadCategoryStateByKey(Context context, int categoryId, String type)
	{
		ToggleSetting result = DbUtils.getDetailRefreshInfoByKey(context, categoryId, type);
		if (AppUtils.isEmpty(result))
		{
			result = new ToggleSetting();
			// Besides the category id in size, this fallback stores type in label.
			result.setSize(categoryId);
			result.setLabel(type);
		}
		return result;
	}

	/**
	 * 同loadCategoryStateByKey，不返回null
	 */
	public static ToggleSetting getCategoryState(Activity activity, int categoryId, String key)
	{
		// Pure delegation; the Activity is passed on as its Context, and the result is never null
		// for the same reason as in loadCategoryStateByKey.
		return loadCategoryStateByKey(activity, categoryId, key);
	}

	/**
	 * 加载新闻列表的刷新信息
	 * 
	 * @param context
	 * @param categoryId
	 * @return
	 */
	public static ToggleSetting loadCategoryStateFromCache(Context context, int categoryId)
	{
		// Same fallback as loadCategoryState, but it reads the news-list refresh record from
		// DbUtils.
		ToggleSetting result = DbUtils.getNewsRefreshInfo(context, categoryId);
		if (AppUtils.isEmpty(result))
		{
			result = new ToggleSetting();
			result.setSize(categoryId);
		}
		return result;
	}

	/**
	 * 加载闪屏保存的信息
	 * 
	 * @param activity
	 * @return
	 */
	public static UserInfo getSplashData(Context activity)
	{
		// Every missing key falls back to "" or 0, except the version name and the theme colours
		// further down, and the UserInfo returned is never null.
		SharedPreferences sp = activity.getSharedPreferences("SplashData_info", Context.MODE_PRIVATE);
		UserInfo userInfo = new UserInfo();
		userInfo.setAppVersionDesc(sp.getString("app_version_decs", "")); // app_version_decs
		userInfo.setAppVersionUrl(sp.getString("app_version_url", "")); // app_version_url
		userInfo.setAppVersion(sp.getString("app_version", ""));
		userInfo.setWeatherVersion(sp.getInt("weather_version", 0));
		userInfo.setCategoryVersion(sp.getInt("category_version", 0));
		userInfo.setSquareVersion(sp.getInt("square_version", 0));
		userInfo.setCommentLogin(sp.getInt("isCommentLogin", 0));
		userInfo.setIsOpen(sp.getInt("isOpen", 0));
		userInfo.setBaoliaoLogin(sp.getInt("isBaoliaoLogin", 0));
		userInfo.setBaoliaoMaxPicNum(sp.getInt("Baoliaomax_picnum", 0));
		userInfo.setBaoliaoMaxVideoSize(sp.getInt("Baoliaomax_videosize", 0));
		userInfo.setBaoliaoMaxPicSize(sp.getInt("Baoliaomax_picsize", 0));
		userInfo.setImage(sp.getString("image", ""));
		userInfo.setWeiboEnabled(sp.getInt("weiboEnabled", 0));
		userInfo.setWeiboNickname(sp.getString("weiboNickname", ""));
		userInfo.setWeiboPlatform(sp.getString("weiboPlatform", ""));
		userInfo.setWeiboUserId(sp.getString("weiboUserid", ""));
		userInfo.setWeiboUsername(sp.getString("weiboUsername", ""));
		// The headline keys are crossed: headline_url fills iconUrl, headline_localurl fills text,
		// and headline_text fills localIcon. saveSplashData writes them with the same crossing, so
		// a save followed by a load returns the same IconText values.
		IconText headLine = new IconText();
		headLine.setIconUrl(sp.getString("headline_url", ""));
		headLine.setText(sp.getString("headline_localurl", ""));
		headLine.setLocalIcon(sp.getString("headline_text", ""));
		userInfo.setHeadline(headLine);
		userInfo.setThumbAlign(sp.getString("thumb_align", ""));
		userInfo.setShareApi(sp.getString("shareApi", ""));
		// shareApi is stored raw and, when it is not "", "null" or null, parsed into shareApiInfo.
		// Any exception from parsing is swallowed and leaves shareApiInfo unset.
		String shareApi = sp.getString("shareApi", "");
		try
		{
			userInfo.setShareApi(shareApi);
			if (!isNullOrEmptyString(shareApi))
			{
				userInfo.setShareApiInfo(UserInfo.parseShareApi(shareApi));
			}
		}
		catch (Exception e)
		{
		}
		userInfo.setMenuApp(sp.getString("menuapp", ""));
		try
		{
			// versionName reads the same app_version key as appVersion but defaults to "1.0.0"
			// instead of "".
			userInfo.setVersionName(sp.getString("app_version", "1.0.0"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The nav and button colours default to ThemeHelper.defaultColor when no theme was saved;
		// background defaults to "".
		userInfo.setNav(sp.getString("nav", ThemeHelper.defaultColor));
		userInfo.setBackground(sp.getString("background", ""));
		userInfo.setButton0(sp.getString("button0", ThemeHelper.defaultColor));
		userInfo.setButton1(sp.getString("button1", ThemeHelper.defaultColor));
		userInfo.setScreenDuration(sp.getString("screen_duration", ""));
		return userInfo;
	}

	/**
	 * 保存闪屏数据
	 * 
	 * @param activity
	 * @param userInfo
	 */
	public static void saveSplashData(Activity activity, UserInfo userInfo)
	{
		SharedPreferences app_info = activity.getSharedPreferences("SplashData_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = app_info.edit();
		edit.putString("app_version_url", userInfo.getAppVersionUrl());
		edit.putString("app_version_decs", userInfo.getAppVersionDesc());
		edit.putString("app_version", userInfo.getAppVersion());
		edit.putInt("category_version", userInfo.getCategoryVersion());
		edit.putInt("square_version", userInfo.getSquareVersion());
		edit.putInt("isCommentLogin", userInfo.getCommentLogin());
		edit.putInt("weather_version", userInfo.getWeatherVersion());
		edit.putInt("isOpen", userInfo.getIsOpen());
		edit.putInt("isBaoliaoLogin", userInfo.getBaoliaoLogin());
		edit.putInt("Baoliaomax_picnum", userInfo.getBaoliaoMaxPicNum());
		edit.putInt("Baoliaomax_picsize", userInfo.getBaoliaoMaxPicSize());
		edit.putInt("Baoliaomax_videosize", userInfo.getBaoliaoMaxVideoSize());
		edit.putString("image", userInfo.getImage());
		edit.putString("weiboNickname", userInfo.getWeiboNickname());
		edit.putString("weiboPlatform", userInfo.getWeiboPlatform());
		edit.putString("weiboUserid", userInfo.getWeiboUserId());
		edit.putString("weiboUsername", userInfo.getWeiboUsername());
		edit.putInt("weiboEnabled", userInfo.getWeiboEnabled());
		edit.putString("shareApi", userInfo.getShareApi());
		edit.putString("thumb_align", userInfo.getThumbAlign());
		// getHeadline() must not return null, or the method throws before commit and none of the
		// entries are stored.
		edit.putString("headline_text", userInfo.getHeadline().getLocalIcon());
		edit.putString("headline_url", userInfo.getHeadline().getIconUrl());
		edit.putString("headline_localurl", userInfo.getHeadline().getText());
		edit.putString("menuapp", userInfo.getMenuApp());
		try
		{
			edit.putString("lowestid", userInfo.getLowestId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// An exception while adding these theme strings is caught, so the commit below still
		// stores every entry added before it.
		try
		{
			edit.putString("nav", userInfo.getNav());
			edit.putString("background", userInfo.getBackground());
			edit.putString("button0", userInfo.getButton0());
			edit.putString("button1", userInfo.getButton1());
			edit.putString("screen_duration", userInfo.getScreenDuration());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		edit.commit();

	}

	/**
	 * 获取用户信息
	 * 
	 * @param activity
	 * @return UserInfo2
	 */
	public static UserInfo2 getUserInfo(Context activity)
	{
		// With nothing saved, the result has userId 0 and empty strings; isNullOrEmptyString(int)
		// treats that 0 as absent.
		SharedPreferences sp = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		UserInfo2 userInfo = new UserInfo2();
		userInfo.setAvatar(sp.getString("avatar", "")); // avatar
		userInfo.setEmail(sp.getString("email", "")); // email
		userInfo.setUserAuth(sp.getString("userauth", "")); // userauth
		userInfo.setUserName(sp.getString("userName", "")); // userName
		userInfo.setUserId(sp.getInt("userid", 0)); // userId
		userInfo.setLocalHeaderPath(sp.getString("localHeaderPath", ""));
		userInfo.setUrl(sp.getString("url", ""));
		userInfo.setThumb(sp.getString("thumb", ""));
		userInfo.setTelephone(sp.getString("telephone", ""));
		return userInfo;
	}

	/**
	 * 保存用户信息
	 * 
	 * @param activity
	 */
	public static void saveUserInfo(Activity activity, UserInfo2 userInfo)
	{
		SharedPreferences app_info = activity.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = app_info.edit();
		edit.putInt("userid", userInfo.getUserId());
		edit.putString("userName", userInfo.getUserName());
		edit.putString("email", userInfo.getEmail());
		edit.putString("userauth", userInfo.getUserAuth());
		edit.putString("avatar", userInfo.getAvatar());
		edit.putString("localHeaderPath", userInfo.getLocalHeaderPath());
		edit.putString("url", userInfo.getUrl());
		edit.putString("thumb", userInfo.getThumb());
		edit.putString("telephone", userInfo.getTelephone());
		edit.commit();
	}

	/**
	 * 获取城市信息
	 * 
	 * @param context
	 * @return
	 */
	public static City getCityInfo(Context context)
	{
		City myCity;
		try
		{
			// "name" fills name and "weatherid" fills weatherId. saveCityInfo writes them the same
			// way, so a save followed by a load returns the same values.
			SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
			myCity = new CityGroup().createCity();
			String name = sp.getString("name", "\u5317\u4eac");
			String code = sp.getString("weatherid", "101010100");
			myCity.setName(name);
			myCity.setWeatherId(code);
		}
		catch (Exception e)
		{
			// The catch branch rebuilds the same defaults, so a failure while reading preferences
			// still yields a usable City.
			myCity = new CityGroup().createCity();
			myCity.setName("\u5317\u4eac");
			myCity.setWeatherId("101010100");
		}

		return myCity;
	}

	/**
	 * 保存城市
	 * 
	 * @param activity
	 */
	public static void saveCityInfo(Activity activity, City myCity)
	{
		SharedPreferences app_info = activity.getSharedPreferences("city", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = app_info.edit();
		edit.putString("name", myCity.getName());
		edit.putString("weatherid", myCity.getWeatherId());
		edit.commit();
	}

	/**
	 * 保存分享qq的token
	 * 
	 * 
	 */
	public static void saveQqToken(Activity activity, OAuth oAuth)
	{
		SharedPreferences qq_token_info = activity.getSharedPreferences("qq_token_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = qq_token_info.edit();
		edit.putString("oauth_token", oAuth.getOauth_token());
		edit.putString("oauth_token_secret", oAuth.getOauth_token_secret());
		edit.commit();
	}

	/**
	 * 获取分享qq的token
	 * 
	 * @param activity
	 * @return
	 */
	public static String[] getQqTokens(Activity activity)
	{
		SharedPreferences qq_token_info = activity.getSharedPreferences("qq_token_info",
				Context.MODE_PRIVATE);
		// Missing entries come back as null inside the array: element 0 is the token and element 1
		// the secret, and either may be null.
		String qq_token = qq_token_info.getString("oauth_token", null);
		String qq_token_secret = qq_token_info.getString("oauth_token_secret", null);
		String[] tokens = { qq_token, qq_token_secret };
		return tokens;
	}

	/**
	 * 保存isListented状态
	 * 
	 * 
	 */
	public static void saveListenedState(Activity activity, String key, boolean isListented)
	{
		// key is the preferences file name; isListened must be called with the same key to read
		// the flag back, and it defaults to false.
		SharedPreferences is_listented = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = is_listented.edit();
		edit.putBoolean("isListented", isListented);
		edit.commit();
	}

	/**
	 * 获取isListented状态
	 * 
	 * 
	 */
	public static boolean isListened(Activity activity, String key)
	{
		SharedPreferences is_listented = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
		return is_listented.getBoolean("isListented", false);

	}

	/**
	 * 保存天气城市是否需要更改的状态
	 * 
	 * 
	 */
	public static void saveWeatherCityChanged(Activity activity, boolean isChanged)
	{
		SharedPreferences is_weather_city_changed = activity.getSharedPreferences(
				"is_weather_city_changed", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = is_weather_city_changed.edit();
		edit.putBoolean("is_weather_city_changed", isChanged);
		edit.commit();
	}

	/**
	 * 是否天气城市已经更改
	 * 
	 * 
	 */
	public static boolean isWeatherCityChanged(Activity activity)
	{
		SharedPreferences is_weather_city_changed = activity.getSharedPreferences(
				"is_weather_city_changed", Context.MODE_PRIVATE);
		return is_weather_city_changed.getBoolean("is_weather_city_changed", false);
	}

	/**
	 * oath分享
	 * 
	 * @param activity
	 */
	public static void showShareDialog(Activity activity, boolean isSilent, String type,
			String uri)
	{
		// The dialog always carries the fixed site URLs and texts below; only uri, passed as the
		// share text, changes per call.
		OnekeyShare oks = new OnekeyShare(DrabeTro.getSharePlatforms(), true);
		oks.setNotification(R.drawable.ic_launcher, activity.getString(R.string.app_name));
		oks.setTitle(activity.getString(R.string.share));
		oks.setTitleUrl("http://www.newsapp.example");
		oks.setText(uri);
		oks.setUrl("http://www.newsapp.example");
		oks.setComment(activity.getString(R.string.share));
		oks.setSite(activity.getString(R.string.app_name));
		oks.setSiteUrl("http://www.newsapp.example");
		oks.setVenueName("NEWSAPP");
		oks.setVenueDescription("newsapp client is nice");
		oks.setSilent(isSilent);
		// A null type leaves the platform unset; a non-null type is passed to setPlatform as the
		// one platform.
		if (type != null)
		{
			oks.setPlatform(type);
		}
		oks.setShareContentCustomizeCallback(new TwitterShareCustomizer());
		oks.show(activity);
	}

	/**
	 * 是否为null
	 */
	public static boolean isNull(Object value)
	{
		return value == null;
	}

	/**
	 * 判断内容是否为空
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(Object value)
	{
		// True for null or for a String equal to ""; any other object, including an empty list or
		// "  ", gives false, so on model objects it acts as a null check.
		if ("".equals(value) || value == null)
		{
			return true;
		}
		return false;
	}

	/**
	 * 保存天气刷新时间
	 * 
	 * @param context
	 */
	public static void saveWeatherRefreshTime(Context context, long time)
	{
		SharedPreferences sp = context.getSharedPreferences("refresh_weather_time",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong("refresh_weather_time", time);
		edit.commit();
	}

	/**
	 * 读取天气刷新时间
	 * 
	 * @param activity
	 */
	public static long getWeatherRefreshTime(Activity activity)
	{
		SharedPreferences is_weather_city_changed = activity.getSharedPreferences(
				"refresh_weather_time", Context.MODE_PRIVATE);
		// Returns 0 when no refresh time has been saved, so elapsed-time checks see a refresh that
		// lies far in the past.
		return is_weather_city_changed.getLong("refresh_weather_time", 0);
	}

	/**
	 * 获取应用版本名
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersion(Context context)
	{
		String version = "";
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
			// A null or empty versionName and any lookup failure all produce "", never null.
			if (version != null && version.length() > 0)
				return version;
			else
				return "";
		}
		catch (Exception e)
		{
		}
		return "";
	}

	/**
	 * 获取网络信息
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Only the active network is checked; isAnyNetworkConnected instead scans every network
		// for the CONNECTED state.
		return ni != null && ni.isAvailable() && ni.isConnected();
	}

	/**
	 * 获取闪屏图片信息
	 * 
	 * @param context
	 * @return
	 */
	public static ShareTarget getSplashImageInfo(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("splash_image_info",
				Context.MODE_PRIVATE);
		ShareTarget shareTarget = new ShareTarget();
		String imageUrl = sp.getString("imageUrl", "");
		String localPath = sp.getString("localPath", "");
		String uri = sp.getString("uri", "");
		// The image URL is kept in title and the local path in subtitle; saveSplashImageInfo and
		// the menu image pair use the same mapping.
		shareTarget.setTitle(imageUrl);
		shareTarget.setSubtitle(localPath);
		shareTarget.setImageUri(Uri.parse(uri));
		return shareTarget;
	}

	/**
	 * 保存闪屏图片信息
	 * 
	 * @param context
	 * @return
	 */
	public static void saveSplashImageInfo(Context context, ShareTarget shareTarget)
	{
		SharedPreferences sp = context.getSharedPreferences("splash_image_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("imageUrl", shareTarget.getTitle());
		edit.putString("localPath", shareTarget.getSubtitle());
		// getImageUri() must be non-null, since toString is called on it before commit.
		edit.putString("uri", shareTarget.getImageUri().toString());
		edit.commit();
	}

	/**
	 * 保存字体大小设置
	 * 
	 * @param context
	 * @param setting
	 */
	public static void saveTextSizeSetting(Context context, TextSizeSetting setting)
	{
		SharedPreferences sp = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("textSize", setting.getTextSize());
		edit.putInt("textSizePositon", setting.getTextSizePosition());
		edit.commit();
	}

	/**
	 * 获取字体大小设置
	 * 
	 * @param context
	 * @return
	 */
	public static TextSizeSetting getTextSizeSetting(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
		TextSizeSetting setting = new TextSizeSetting();
		// Defaults are 14 for the size and 1 for the position; the key "textSizePositon" must keep
		// the same spelling in both methods.
		setting.setTextSize(sp.getInt("textSize", 14));
		setting.setTextSizePosition(sp.getInt("textSizePositon", 1));
		return setting;
	}

	/**
	 * 显示一个alert窗口
	 */
	public static void showAlertDialog(Context context, String title, String msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		// The dialog has only the positive button, handled by DialogClickListener.
		builder.setPositiveButton(context.getString(R.string.ok), new DialogClickListener());
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 获取应用的版本的名字
	 * 
	 * @param activity
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 */
	public static String getAppVersionName(Activity activity) throws PackageManager.NameNotFoundException
	{
		// Unlike getAppVersion, a failed lookup is thrown to the caller instead of becoming "".
		PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
				0);
		return info.versionName;
	}

	/**
	 * 将String转换为md5格式加密
	 * 
	 * @param s
	 */
	public final static String md5(String s)
	{
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
				'e', 'f' };
		try
		{
			// getBytes uses the platform default charset, so non-ASCII input gives the same hash
			// only where that charset is the same.
			byte[] strTemp = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++)
			{
				byte byte0 = md[i];
				// Each byte becomes two lowercase hex digits, high nibble first. For byte 0xAB
				// (-85), the sign-extended int shifted right by 4 and masked gives 0xA, and the
				// low mask gives 0xB, so "ab". A 16-byte MD5 digest gives 32 characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		}
		catch (Exception e)
		{
			// Null is returned if s is null or the MD5 algorithm is unavailable.
			return null;
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param handler
	 */
	public static void sendMessageWhat(Handler handler, int index)
	{
		// Only what is set; the message carries no arg or obj.
		Message msg = new Message();
		msg.what = index;
		handler.sendMessage(msg);
	}

	public static boolean isPushEnabled(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("push_enable", Context.MODE_PRIVATE);
		// Push counts as enabled until something stores false under push_is_enable.
		return sp.getBoolean("push_is_enable", true);
	}

	/**
	 * 适配不同分辨率下Listview显示的高度问题
	 */
	public static void setListViewHeightToContent(ListView listView)
	{
		// Without an adapter the height is left as it was.
		if (listView.getAdapter() != null)
		{
			int totalHeight = 0;
			for (int i = 0, len = listView.getAdapter().getCount(); i < len; i++)
			{ // listAdapter.getCount()返回数据项的数目
				// Each row is built fresh, with a null convertView, and measured with width and
				// height unspecified, since 0 equals the unspecified measure spec.
				View listItem = listView.getAdapter().getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit between rows, so n rows add n-1 dividers: three 40-pixel rows with a
			// 1-pixel divider give 120 + 2 = 122.
			params.height = totalHeight + listView.getDividerHeight()
					* (listView.getAdapter().getCount() - 1);
			listView.setLayoutParams(params);
		}

	}

	/**
	 * 显示图像
	 * 
	 * @param imageLoader
	 * @param URI
	 * @param imageView
	 * @param options
	 */
	public static void displayImage(ImageLoader imageLoader, String URI, ImageView imageView,
			DisplayImageOptions options)
	{
		// Each call passes a new ImageLoadListener to the loader.
		imageLoader.displayImage(URI, imageView, options, new ImageLoadListener());
	}

	/**
	 * 创建图片显示选项
	 * 
	 * @return
	 */
	public static DisplayImageOptions buildDisplayOptions(int resourceID)
	{
		// The same resource is shown for an empty URI and for a failed load. RGB_565 stores 2
		// bytes per pixel instead of the 4 of ARGB_8888 and has no alpha, and images are cached
		// both in memory and on disc.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(resourceID)
				.showImageOnFail(resourceID)
				.resetViewBeforeLoading()
				.cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * 在新线程中执行闪屏任务
	 * 
	 * @param userInfo
	 * @param context
	 */
	public static void startSplashDownload(UserInfo userInfo, Context context)
	{
		// Each call starts a new thread and keeps no reference to it, so overlapping calls run at
		// the same time.
		new Thread(new SplashDownloadTask(userInfo, context)).start();
	}

	/**
	 * 同showModelLabel
	 */
	public static void bindNewsStatus(Activity activity, ContentItem item, TextView countView,
			TextView typeView)
	{
		showModelLabel(activity, item, countView, typeView);
	}

	/**
	 * 根据内容类型设置数量文字和类型标识
	 * 
	 * @param activity
	 * @param item
	 * @param countView
	 * @param typeView
	 */
	public static void showModelLabel(Activity activity, ContentItem item, TextView countView,
			TextView typeView)
	{
		// Both views are reset first, so text, visibility or background left by an earlier call on
		// the same views does not carry into the branches below.
		countView.setVisibility(View.GONE);
		typeView.setVisibility(View.VISIBLE);
		typeView.setText("");
		switch (item.getModelId())
		{
		// Model 1 hides the type mark and shows the count with the comments label, but only when
		// the count is nonzero.
		case 1:
			typeView.setVisibility(View.GONE);
			if (item.getCount() != 0)
			{
				countView.setVisibility(View.VISIBLE);
				countView.setText(String.valueOf(item.getCount()) + " "
						+ activity.getString(R.string.label_comments));
			}
			break;
		// For the other models the count text is set, but countView stays GONE from the reset
		// above; only typeView shows, with that model's mark drawable.
		case 2:
			countView.setText(String.valueOf(item.getCount()) + activity.getString(R.string.label_pics));
			typeView.setBackgroundResource(R.drawable.mark_icon_pics);
			break;
		case 3:
			countView.setText(String.valueOf(item.getCount()) + activity.getString(R.string.label_link));
			typeView.setBackgroundResource(R.drawable.mark_icon_link);
			break;
		case 4:
			countView.setText(String.valueOf(item.getCount()) + activity.getString(R.string.label_video));
			typeView.setBackgroundResource(R.drawable.mark_icon_video);
			break;
		case 7:
			countView.setText(String.valueOf(item.getCount()) + activity.getString(R.string.label_activity));
			typeView.setBackgroundResource(R.drawable.mark_icon_activity);
			break;
		case 8:
			countView.setText(String.valueOf(item.getCount()) + activity.getString(R.string.label_vote));
			typeView.setBackgroundResource(R.drawable.mark_icon_vote);
			break;
		case 9:
			countView.setText(String.valueOf(item.getCount()) + activity.getString(R.string.label_survey));
			typeView.setBackgroundResource(R.drawable.mark_icon_survey);
			break;
		case 10:
			countView.setText(String.valueOf(item.getCount()) + activity.getString(R.string.label_special));
			typeView.setBackgroundResource(R.drawable.mark_icon_special);
			break;
		// An unknown model id leaves typeView visible with empty text and whatever background it
		// already had.
		default:
			break;
		}
	}

	/**
	 * 读取文件到字符串
	 * 
	 * @param fileName
	 * @return
	 */
	public static String readFileToString(String fileName)
	{
		String res = "";
		FileInputStream fin = null;
		try
		{
			fin = new FileInputStream(fileName);
			// available() is taken as the whole file size, a single read fills the buffer, and
			// EncodingUtils then decodes the buffer as UTF-8.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (fin != null)
			{
				try
				{
					fin.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// A missing or unreadable file gives "" rather than null.
		return res;
	}

	/**
	 * 扫描json目录下的json文件
	 * 
	 * @param parsedirString
	 */
	public static void scanJsonDirectory(String parsedirString, String targetDirString,
			int categoryId, String refreshInfo, Context context, ShareData shareData)
	{
		File dir = new File(parsedirString);
		// listFiles returns null when the path is not a readable directory, and the method then
		// does nothing.
		File file[] = dir.listFiles();
		if (file != null)
		{
			for (int i = 0, len = file.length; i < len; i++)
			{
				if (file[i].isDirectory())
				{
					scanJsonDirectory(file[i].getAbsolutePath(), targetDirString, categoryId,
							refreshInfo, context, shareData);
				}
				else
				{
					// The split is on the whole lowercased absolute path, so names[1] is the text
					// between its first and second dot. If that text is longer than 4 characters,
					// or the file is empty, the file is deleted and skipped.
					String filename = file[i].getAbsolutePath().toLowerCase();
					String[] names = filename.split("\\.");
					if (names.length > 1)
					{
						if (names[1].length() > 4 || file[i].length() == 0)
						{
							file[i].delete();
							continue;
						}
						else if ("json".equals(names[1]))
						{// 只处理json文件
							// names[0] split on "/" ends with the base name, which becomes
							// modelId, and its third-from-last segment becomes the link.
							// "/data/pkg/123/list/list.json" gives the segments "", data, pkg,
							// 123, list, list, so the link is "123" and modelId is "list". Fewer
							// than three segments make the index throw.
							String linkNames[] = names[0].split("/");
							int linkIdString = linkNames.length;
							shareData.setLink(linkNames[linkIdString - 3]);
							// targetDirString is handed to parseJsonFile as its categoryName, and
							// the same ShareData goes to every file.
							parseJsonFile(linkNames[linkIdString - 1], file[i], targetDirString,
									categoryId, refreshInfo, context, shareData);
						}
					}
				}

			}
		}
	}

	/**
	 * 解析Json文件
	 * 
	 * @param file
	 *            需要读出的文件
	 */
	public static List parseJsonFile(String modelId, File file, String categoryName,
			int categoryId, String refreshInfo, Context context, ShareData shareData)
	{
		// Only the "list" branch fills the returned list; the other branches return it empty.
		List<ContentItem> list = new ArrayList<ContentItem>();
		String fileName = file.getAbsolutePath();
		File childFile = file;
		// An unreadable file yields "", which new JSONObject rejects with JSONException, so the
		// catch at the end returns an empty list.
		String jsonText = AppUtils.readFileToString(fileName);
		try
		{
			JSONObject jsonObject = new JSONObject(jsonText);
			// modelId is the file's base name: "list" and "slide" are fixed names, and any other
			// name is handled as an article of the form "name_number".
			if ("list".equals(modelId))
			{
				shareData.setShareText(childFile.getAbsolutePath());
				shareData.setTitle(categoryName);
				// 保存文件地址信息
				OfflineListCache dsOffline = new OfflineListCache(context);
				dsOffline.insertOffline(shareData);
				dsOffline.close();
				Boolean state = jsonObject.getBoolean("state");
				if (state)
				{
					String data = jsonObject.getString("data");
					JSONArray jsonArray = new JSONArray(data);
					list.clear();
					for (int i = 0, len = jsonArray.length(); i < len; i++)
					{
						try
						{
							// An item that throws DataException is skipped, and the rest are kept.
							list.add(new ContentItem(jsonArray.getJSONObject(i), shareData
									.getTitle(), shareData.getShareCount(), shareData.getContent()));
						}
						catch (DataException e)
						{
							e.printStackTrace();
						}
					}
					// The old cache for shareCount is cleared only when at least one item parsed,
					// so a file with no usable items leaves the earlier list in place.
					if (list.size() > 0)
					{
						// 清除缓存
						DbUtils.clearNewsList(context, shareData.getShareCount());
						// 缓存文章列表
						DbUtils.saveNewsList(context, list, categoryId, refreshInfo);
					}
				}
			}
			else if ("slide".equals(modelId))
			{ // 轮换图片
				// For slides the file path goes into qrCodeUrl, where the list branch used
				// shareText.
				shareData.setQrCodeUrl(childFile.getAbsolutePath());
				shareData.setTitle(categoryName);
				// 保存文件地址信息
				OfflineListCache dsOffline2 = new OfflineListCache(context);
				dsOffline2.insertOffline(shareData);
				dsOffline2.close();
				Boolean state2 = jsonObject.getBoolean("state");
				if (state2)
				{
					try
					{
						ChannelResult result = new ChannelResult(jsonObject, categoryName,
								categoryId, refreshInfo);
						// The category's stored slides are replaced only when the result has a
						// nonzero count; otherwise they stay.
						if (result.getCount() != 0)
						{
							ArrayList<ContentItem> slides = result.getItems();
							// 添加Slide信息
							SlideListCache cache2 = new SlideListCache(context);
							cache2.deleteByCategory(categoryId);
							cache2.insertSlides(slides);
							cache2.close();
						}
					}
					catch (DataException e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{// 文章内容
				shareData.setAppLink(modelId);
				shareData.setShortUrl(childFile.getAbsolutePath());
				shareData.setTitle(categoryName);
				// The name must contain "_" followed by an integer: "article_42" sets commentCount
				// to 42. Otherwise the index or Integer.valueOf throws, and since neither is a
				// JSONException the exception propagates to the caller.
				String modelStrings[] = modelId.split("_");
				shareData.setCommentCount(Integer.valueOf(modelStrings[1]));
				// 保存文件地址信息
				OfflineListCache dsOffline3 = new OfflineListCache(context);
				dsOffline3.insertOffline(shareData);
				dsOffline3.close();
				Boolean state3 = jsonObject.getBoolean("state");
				if (state3)
				{
					// Only modelid 1 inside data is stored as an Article; any other modelid is
					// recorded offline and nothing more.
					int modelId2 = jsonObject.getJSONObject("data").getInt("modelid");
					switch (modelId2)
					{
					case 1:
						try
						{
							Article article = new Article(jsonObject.getJSONObject("data"),
									categoryName);
							// isEmpty works here as a null check on the Article.
							if (!isEmpty(article))
							{
								// 添加文章
								ArticleDao dao = new ArticleDao(context);
								dao.insertArticle(article);
								dao.close();
							}
						}
						catch (DataException e)
						{
							e.printStackTrace();
						}
						break;

					default:
						break;
					}
				}
			}
		}
		catch (JSONException e2)
		{
			// Malformed JSON or a missing "state" or "data" key ends processing of this file, and
			// the offline record may already be written.
			e2.printStackTrace();
		}
		return list;
	}

	/**
	 * 解压文件并且 解析需要保存的文件内容
	 * 
	 * @param zipFilePath
	 *            zip文件路径
	 * @param targetDir
	 *            解压目标目录
	 * @param context
	 * @param shareData
	 */
	public static void unzipAndParse(String zipFilePath, String targetDir, Context context,
			ShareData shareData)
	{

		ZipInputStream inZip = null;

		try
		{

			inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));

			while (true)
			{
				// getNextEntry returns null after the last entry, which ends the loop.
				ZipEntry zipEntryName = inZip.getNextEntry();
				if (zipEntryName == null)
				{
					break;
				}
				try
				{
					byte[] buffer = new byte[4096];
					String szName = zipEntryName.getName();
					File file = new File(targetDir + "/" + szName);
					// 跳过解压后位于目标目录之外的条目
					String targetPath = new File(targetDir).getCanonicalPath() + File.separator;
					// With targetDir "/t", entry "a/b.json" resolves to "/t/a/b.json" and passes,
					// while "../x.json" resolves to "/x.json" and is skipped.
					if (!file.getCanonicalPath().startsWith(targetPath))
					{
						continue;
					}
					// 创建文件父目录,如果是目录不进行任何操作
					File parentFile = new File(file.getParent());
					// The parent is created whether the entry is a file or a directory, so nested
					// paths work even when the archive lists no directory entries.
					if (!parentFile.exists() || !parentFile.isDirectory())
					{
						parentFile.mkdirs();
					}
					// An entry whose target already exists is left untouched, so a repeated import
					// never overwrites earlier files.
					boolean exists = file.exists();
					if (exists)
					{
						continue;
					}
					else
					{

						FileOutputStream fos;
						try
						{
							// The entry name must contain a dot, or filenameStrings[1] throws and
							// the per-entry catch skips the entry without writing it. An empty
							// temp file is created in the same directory and removed again at
							// once. The entry content is written to file below.
							String[] filenameStrings = szName.toString().split("\\.");
							String[] fnameStrings = filenameStrings[0].split("/");
							File.createTempFile(fnameStrings[fnameStrings.length - 1],
									filenameStrings[1], parentFile).delete();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						catch (IllegalArgumentException e)
						{
							e.printStackTrace();
						}

						fos = new FileOutputStream(file);

						BufferedOutputStream bos = new BufferedOutputStream(fos, 4096);
						try
						{
							// inZip.read returns -1 at the end of the current entry, not of the
							// archive, so this loop copies exactly one entry.
							for (int c; (c = inZip.read(buffer, 0, 4096)) != -1;)
							{
								bos.write(buffer, 0, c);
							}
							bos.flush();
						}
						finally
						{
							bos.close();
						}
					}
				}
				catch (Exception e)
				{
					// A failure on one entry is logged, and the loop moves on to the next entry.
					e.printStackTrace();
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// This finally block runs even when the archive could not be opened. It closes the
			// stream, scans targetDir with the category id taken from shareCount and the refresh
			// info from content, and then deletes the zip file.
			try
			{
				if (inZip != null)
				{
					inZip.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// 插入数据
			scanJsonDirectory(targetDir, targetDir, shareData.getShareCount(),
					shareData.getContent(), context, shareData);
			try
			{
				// 删除压缩文件
				File zipFile = new File(zipFilePath);
				if (zipFile.exists())
				{
					zipFile.delete();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断是否有网络连接
	 * 
	 * @param mContext
	 * @return
	 */
	public static boolean isAnyNetworkConnected(Context mContext)
	{

		boolean isConnect = false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager != null)
		{
			// Returns true as soon as any network, not only the active one, reports CONNECTED; a
			// missing ConnectivityManager or network list gives false.
			NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
			if (mNetworkInfo != null)
			{
				for (int i = 0; i < mNetworkInfo.length; i++)
				{
					if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
				}
			}
		}

		return isConnect;
	}

	/**
	 * 删除文件夹下面的文件，但是不包括该文件夹本身
	 * 
	 * @param directory
	 * @return res 返回该文件夹下的文件是否成功的删除
	 */
	public static boolean deleteDirectory(File directory)
	{
		boolean result = true;
		// directory must be an existing, readable directory, since a null file list throws at
		// files.length.
		File files[] = directory.listFiles();
		for (int i = 0, len = files.length; i < len; i++)
		{
			if (files[i].isDirectory())
			{
				// Subdirectories are emptied recursively but are not deleted, so the folder tree
				// remains.
				deleteDirectory(files[i]);
			}
			else
			{
				if (!files[i].delete())
				{
					// Stops at the first file that cannot be deleted, leaving the files that come
					// later in the listing.
					return false;
				}
			}
		}
		return result;
	}

	/**
	 * 两个列表都不为空且包含相同的元素时返回true
	 * 
	 * @param list1
	 * @param list2
	 * @return
	 */
	public static boolean isSameList(List list1, List list2)
	{
		// If either list is empty the answer is false, even when both are empty.
		if (list1.size() > 0 && list2.size() > 0)
		{
			List<Integer> diff = new ArrayList<Integer>();
			List<Integer> onlyInSecond = new ArrayList<Integer>();
			List<Integer> onlyInFirst = new ArrayList<Integer>();
			// Comparison is by membership, not by order or count, so [1, 1, 2] and [2, 1] count as
			// the same. An element is cast to Integer only when it is missing from the other list,
			// so another element type throws ClassCastException only in that case.
			for (int i = 0, size = list2.size(); i < size; i++)
			{
				if (!list1.contains(list2.get(i)))
				{
					onlyInSecond.add((Integer) list2.get(i));
				}
			}
			for (int i = 0, size = list1.size(); i < size; i++)
			{
				if (!list2.contains(list1.get(i)))
				{
					onlyInFirst.add((Integer) list1.get(i));
				}
			}
			diff.addAll(onlyInFirst);
			diff.addAll(onlyInSecond);
			logDebug("" + diff);
			// logDebug is empty, so the difference list serves only to compute the result.
			return diff.size() <= 0;
		}
		return false;
	}

	/**
	 * 是否包含硬件摄像头
	 * 
	 * @param context
	 */
	public static boolean hasCamera(Context context)
	{
		// 检查是否含有摄像头设备
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	/**
	 * 获取相册图片路径
	 * 
	 * @param uri
	 * 
	 * @return
	 */
	public static String getFilePathFromUri(Uri uri, Activity activity)
	{
		String fileName = "";
		// managedQuery ties the cursor to the activity; the path is read from the DATA column of
		// the first row.
		Cursor cursor = activity.managedQuery(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor != null)
		{
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			fileName = cursor.getString(column_index);
			try
			{
				// Below API 14 the cursor is closed here; from API 14 on, closing it is left to
				// the activity that manages it.
				int currentapiVersion = Build.VERSION.SDK_INT;
				if (currentapiVersion < 14)
				{
					cursor.close();
				}
			}
			catch (Exception e)
			{
				System.err.println(e.getMessage());
			}
		}
		return fileName;
	}

	/**
	 * 保存菜单图标信息
	 * 
	 * @param context
	 * @return
	 */
	public static void saveMenuImageInfo(Context context, ShareTarget shareTarget)
	{
		SharedPreferences sp = context.getSharedPreferences("menu_image_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("imageUrl", shareTarget.getTitle());
		edit.putString("localPath", shareTarget.getSubtitle());
		edit.putString("uri", shareTarget.getImageUri().toString());
		edit.commit();
	}

	/**
	 * 获取菜单图标信息
	 * 
	 * @param context
	 * @return
	 */
	public static ShareTarget getMenuImageInfo(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("menu_image_info", Context.MODE_PRIVATE);
		ShareTarget shareTarget = new ShareTarget();
		shareTarget.setTitle(sp.getString("imageUrl", ""));
		shareTarget.setSubtitle(sp.getString("localPath", ""));
		shareTarget.setImageUri(Uri.parse(sp.getString("uri", "")));
		return shareTarget;
	}

	/**
	 * 保存deviceID
	 * 
	 * @param context
	 * @return
	 */
	public static void saveDeviceId(Context context, String deviceId)
	{
		SharedPreferences sp = context.getSharedPreferences("mDeviceID", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("mDeviceID", deviceId);
		edit.commit();
	}

	public static boolean isSameString(String string1, String string2)
	{
		// string1 must not be null, because equals is called on it; a null string2 just gives
		// false.
		return string1.equals(string2) || string1 == string2;
	}

	/**
	 * 是否字符串为空或者"",或者"null"或者null
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNullOrEmptyString(String value)
	{
		// The literal string "null" counts as empty, as do null and "".
		return "".equals(value) || value == null || "null".equals(value) || value == null;
	}

	/**
	 * 数字ID是否为空（0表示没有，例如未登录用户的userId）
	 */
	public static boolean isNullOrEmptyString(int value)
	{
		// Zero is the only value treated as empty.
		return value == 0;
	}

	/**
	 * url是否有效
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isUrl(String value)
	{
		String regex = "(https|http|ftp)://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?";
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(value);
		return m.matches();
	}

	public static boolean isVideoFile(String path)
	{
		boolean videoFlag = false;
		if (!isNullOrEmptyString(path))
		{
			// Without a dot, lastIndexOf gives -1 and the whole path is taken as the extension;
			// "clip.MP4" gives "mp4", which matches after lowercasing.
			String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
			String[] videoExtension = new String[] { "3gp", "mov", "wmv", "asf", "rm", "rmvb",
					"mpg", "mpeg", "mpe", "dat", "vob", "dv", "wmv", "asf", "asx", "mov", "avi",
					"mkv", "mp4", "m4v", "flv" };
			for (String anExtension : videoExtension)
			{
				if (anExtension.equals(extension.toLowerCase()))
				{
					videoFlag = true;
					break;
				}
			}
		}
		return videoFlag;
	}

	/**
	 * 是否有更新的版本
	 * 
	 * @param newVersion
	 * @return
	 */
	public static boolean isVersionNewer(String oldVersion, String newVersion)
	{
		boolean isNewer = false;
		// Returns false when either version is null or "", or when the two strings are equal.
		if (!isEmpty(newVersion) && !isEmpty(oldVersion))
		{
			if (oldVersion == newVersion || oldVersion.equals(newVersion))
			{
			}
			else
			{
				// Both versions need at least three dot-separated numeric parts, or the index or
				// Integer.valueOf throws out of this method; parts after the third are ignored.
				String[] oldV = oldVersion.split("\\.");
				Version oldVers = new Version(Integer.valueOf(oldV[0]), Integer.valueOf(oldV[1]),
						Integer.valueOf(oldV[2]));

				String[] newV = newVersion.split("\\.");
				Version newVers = new Version(Integer.valueOf(newV[0]), Integer.valueOf(newV[1]),
						Integer.valueOf(newV[2]));
				// && binds tighter than ||, so the test reads: major greater, or same major and
				// minor greater, or same major and minor with patch greater. "1.2.3" to "1.3.0" is
				// newer and "1.9.9" to "2.0.0" is newer, while "2.0.0" to "1.9.9" is not.
				if ((newVers.getMajor() > oldVers.getMajor())
						|| (newVers.getMajor() == oldVers.getMajor())
						&& newVers.getMinor() > oldVers.getMinor()
						|| ((newVers.getMajor() == oldVers.getMajor()))
						&& (newVers.getMinor() == oldVers.getMinor())
						&& newVers.getPatch() > oldVers.getPatch())
				{
					isNewer = true;
				}
			}
		}
		return isNewer;
	}

	/**
	 * 当前app进程是否在运行
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isAppForeground(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only presence in the running-process list is checked, not the importance of the process,
		// so a process that runs without a visible activity also gives true.
		List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		Log.i("tag", String.valueOf(apps.size()));
		for (int i = 0, size = apps.size(); i < size; i++)
		{
			Log.i("tag", apps.get(i).processName);
			// A process matches only by this exact name; a process whose name adds a suffix does
			// not count.
			if ("com.drabetro.androidpad".equals(apps.get(i).processName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 保存当前时间到version_up
	 * 
	 * @param activity
	 */
	public static void saveVersionUpTime(Activity activity)
	{
		SharedPreferences second_page_info = activity.getSharedPreferences("version_up",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = second_page_info.edit();
		edit.putLong("time", System.currentTimeMillis());
		edit.commit();
	}

	/**
	 * 延迟点击
	 * 
	 * @return 距上次点击不足500毫秒时返回true
	 */
	public static boolean isFastClick()
	{
		long currentTime = System.currentTimeMillis();
		// Rapid clicks are measured from the last accepted click, not the last attempt. With
		// clicks at 1000, 1300 and 1600 ms, the second is rejected (300 < 500) and the third
		// accepted (600 ≥ 500), which moves lastClickTime to 1600.
		if (currentTime - lastClickTime < 500L)
		{
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	/**
	 * 删除文件夹里面的所有文件
	 * 
	 * @param dir
	 *            文件夹
	 */
	private static void deleteFolderContents(File dir)
	{
		// A null or missing directory, or a plain file, is ignored; only the files inside are
		// deleted, and each subdirectory is kept, emptied.
		if (dir == null || !dir.exists())
			return;

		if (dir.isDirectory())
		{
			File[] files = dir.listFiles();
			for (File file : files)
			{
				if (file.isDirectory())
					deleteFolderContents(file);
				else
					file.delete();
			}
		}
	}

	/**
	 * 清除本应用不同类型的缓存目录
	 * 
	 * @param context
	 */
	public static void clearAllCache(Context context)
	{
		// The three steps are independent, and the external one runs only when external storage is
		// mounted.
		clearExternalCache(context);// 外部存储器
		clearFilesDir(context);// 内部存储器
		clearCacheDir(context);// 内部缓存目录
	}

	/**
	 * 清除外部存储器缓存方法
	 * 
	 * @param context
	 */
	public static void clearExternalCache(Context context)
	{
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			// getExternalCacheDir can return null, which deleteFolderContents accepts without
			// error.
			File extDir = context.getExternalCacheDir();
			deleteFolderContents(extDir);
		}
	}

	/**
	 * 清除内部存储器文件目录
	 * 
	 * @param context
	 */
	public static void clearFilesDir(Context context)
	{
		// This empties the app's private files directory, not only its caches, so anything stored
		// there is deleted as well.
		File filesDir = context.getFilesDir();
		deleteFolderContents(filesDir);
	}

	/**
	 * 清除内部缓存目录
	 * 
	 * @param context
	 */
	public static void clearCacheDir(Context context)
	{
		File cacheDir = context.getCacheDir();
		deleteFolderContents(cacheDir);
	}
}
