/*
 * Plain holder for app-wide configuration: update info, splash image, weibo account fields, layout
 * and colour strings, version numbers, comment and baoliao switches and limits, a headline
 * IconText and a parsed share platform list. It has no JSON constructor, so values arrive through
 * setters. parseShareApi turns the raw shareApi text into SharePlatform objects that
 * setShareApiInfo can store. The static lookups search only that stored list, so they find nothing
 * until it is set. The getters at the end expose the same fields under further names, so several
 * getters can share one field.
 */
package com.drabetro.model;

import com.drabetro.exception.DataException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 应用配置（闪屏接口返回，AppUtils.getSplashData/saveSplashData 存取）
 */
public class UserInfo extends BaseModel {
	private String appVersionDesc;
	private String appVersionUrl;
	private String appVersion;
	private String versionName;
	private String image;
	private String weiboNickname;
	private String weiboPlatform;
	private String weiboUserId;
	private String weiboUsername;
	private String thumbAlign;
	/**
	 * Raw JSON text. Setting it does not update shareApiInfo, which must be set separately from
	 * parseShareApi's result.
	 */
	private String shareApi;
	private String menuApp;
	private String nav;
	private String background;
	private String button0;
	private String button1;
	private String screenDuration;
	private String lowestId;
	private int weatherVersion;
	private int categoryVersion;
	private int squareVersion;
	private int commentLogin;
	private int isOpen;
	private int baoliaoLogin;
	private int baoliaoMaxPicNum;
	private int baoliaoMaxVideoSize;
	private int baoliaoMaxPicSize;
	private int weiboEnabled;
	private IconText headline;
	/**
	 * Null until setShareApiInfo is called; getSharePlatform treats null the same as an empty
	 * list.
	 */
	private List<SharePlatform> shareApiInfo;

	public UserInfo() {
		// Only headline gets a non-null default. Every other reference field starts null and every
		// int starts at 0.
		headline = new IconText();
	}

	/**
	 * shareApi 的 JSON 数组，解析失败的项跳过
	 */
	public static List<SharePlatform> parseShareApi(String json) {
		// Returned in every non-throwing path. Malformed text makes the JSONArray constructor
		// throw JSONException and leaves the list empty.
		List<SharePlatform> list = new ArrayList<SharePlatform>();
		try {
			JSONArray array = new JSONArray(json);
			// An element that is not an object throws JSONException, which ends the loop and keeps
			// the platforms parsed so far.
			for (int i = 0; i < array.length(); i++) {
				try {
					// A platform whose constructor throws DataException is skipped and the next
					// one is tried. For example, elements good, bad, good yield two platforms.
					list.add(new SharePlatform(array.getJSONObject(i)));
				} catch (DataException e) {
				}
			}
		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * 按平台名找分享平台的配置，没有返回 null
	 */
	public static SharePlatform getSharePlatform(UserInfo userInfo, String platformName) {
		// A null userInfo or an unset platform list both give null instead of throwing.
		if (userInfo == null || userInfo.getShareApiInfo() == null)
			return null;
		for (SharePlatform platform : userInfo.getShareApiInfo()) {
			// The first platform whose name equals platformName is returned, so later duplicates
			// are ignored. A null platformName, or a platform with a null name, never matches.
			if (platformName != null && platformName.equals(platform.getPlatformName()))
				return platform;
		}
		return null;
	}

	/**
	 * Same lookup as getSharePlatform under another name, with identical null handling.
	 */
	public static SharePlatform findPlatform(UserInfo userInfo, String platformName) {
		return getSharePlatform(userInfo, platformName);
	}

	/**
	 * Another name for getSharePlatform; all three lookups always return the same result.
	 */
	public static SharePlatform getPlatform(UserInfo userInfo, String platformName) {
		return getSharePlatform(userInfo, platformName);
	}

	public String getAppVersionDesc() {
		return appVersionDesc;
	}

	public void setAppVersionDesc(String appVersionDesc) {
		this.appVersionDesc = appVersionDesc;
	}

	public String getAppVersionUrl() {
		return appVersionUrl;
	}

	public void setAppVersionUrl(String appVersionUrl) {
		this.appVersionUrl = appVersionUrl;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getWeiboNickname() {
		return weiboNickname;
	}

	public void setWeiboNickname(String weiboNickname) {
		this.weiboNickname = weiboNickname;
	}

	public String getWeiboPlatform() {
		return weiboPlatform;
	}

	public void setWeiboPlatform(String weiboPlatform) {
		this.weiboPlatform = weiboPlatform;
	}

	public String getWeiboUserId() {
		return weiboUserId;
	}

	public void setWeiboUserId(String weiboUserId) {
		this.weiboUserId = weiboUserId;
	}

	public String getWeiboUsername() {
		return weiboUsername;
	}

	public void setWeiboUsername(String weiboUsername) {
		this.weiboUsername = weiboUsername;
	}

	public String getThumbAlign() {
		return thumbAlign;
	}

	public void setThumbAlign(String thumbAlign) {
		this.thumbAlign = thumbAlign;
	}

	public String getShareApi() {
		return shareApi;
	}

	public void setShareApi(String shareApi) {
		this.shareApi = shareApi;
	}

	public String getMenuApp() {
		return menuApp;
	}

	public void setMenuApp(String menuApp) {
		this.menuApp = menuApp;
	}

	public String getNav() {
		return nav;
	}

	public void setNav(String nav) {
		this.nav = nav;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getButton0() {
		return button0;
	}

	public void setButton0(String button0) {
		this.button0 = button0;
	}

	public String getButton1() {
		return button1;
	}

	public void setButton1(String button1) {
		this.button1 = button1;
	}

	public String getScreenDuration() {
		return screenDuration;
	}

	public void setScreenDuration(String screenDuration) {
		this.screenDuration = screenDuration;
	}

	public String getLowestId() {
		return lowestId;
	}

	public void setLowestId(String lowestId) {
		this.lowestId = lowestId;
	}

	public int getWeatherVersion() {
		return weatherVersion;
	}

	public void setWeatherVersion(int weatherVersion) {
		this.weatherVersion = weatherVersion;
	}

	public int getCategoryVersion() {
		return categoryVersion;
	}

	public void setCategoryVersion(int categoryVersion) {
		this.categoryVersion = categoryVersion;
	}

	public int getSquareVersion() {
		return squareVersion;
	}

	public void setSquareVersion(int squareVersion) {
		this.squareVersion = squareVersion;
	}

	public int getCommentLogin() {
		return commentLogin;
	}

	public void setCommentLogin(int commentLogin) {
		this.commentLogin = commentLogin;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getBaoliaoLogin() {
		return baoliaoLogin;
	}

	public void setBaoliaoLogin(int baoliaoLogin) {
		this.baoliaoLogin = baoliaoLogin;
	}

	public int getBaoliaoMaxPicNum() {
		return baoliaoMaxPicNum;
	}

	public void setBaoliaoMaxPicNum(int baoliaoMaxPicNum) {
		this.baoliaoMaxPicNum = baoliaoMaxPicNum;
	}

	public int getBaoliaoMaxVideoSize() {
		return baoliaoMaxVideoSize;
	}

	public void setBaoliaoMaxVideoSize(int baoliaoMaxVideoSize) {
		this.baoliaoMaxVideoSize = baoliaoMaxVideoSize;
	}

	public int getBaoliaoMaxPicSize() {
		return baoliaoMaxPicSize;
	}

	public void setBaoliaoMaxPicSize(int baoliaoMaxPicSize) {
		this.baoliaoMaxPicSize = baoliaoMaxPicSize;
	}

	public int getWeiboEnabled() {
		return weiboEnabled;
	}

	public void setWeiboEnabled(int weiboEnabled) {
		this.weiboEnabled = weiboEnabled;
	}

	public IconText getHeadline() {
		return headline;
	}

	public void setHeadline(IconText headline) {
		this.headline = headline;
	}

	public List<SharePlatform> getShareApiInfo() {
		return shareApiInfo;
	}

	public void setShareApiInfo(List<SharePlatform> shareApiInfo) {
		this.shareApiInfo = shareApiInfo;
	}

	// 调用处用的其他名字

	public List<SharePlatform> getSharePlatforms() {
		// Returns the same list reference as getShareApiInfo, including null before it is set.
		return shareApiInfo;
	}

	/**
	 * The theme colour is the nav string, so setNav changes what this returns.
	 */
	public String getThemeColor() {
		return nav;
	}

	public String getThumbPosition() {
		return thumbAlign;
	}

	/**
	 * getThumbPosition and getLayoutMode both return thumbAlign, so the two always agree.
	 */
	public String getLayoutMode() {
		return thumbAlign;
	}

	/**
	 * getDefaultColumn, getDefaultChannel and getHomeColumn return the same IconText instance, so
	 * a change made through one is seen by all three.
	 */
	public IconText getDefaultColumn() {
		return headline;
	}

	public IconText getDefaultChannel() {
		return headline;
	}

	public IconText getHomeColumn() {
		return headline;
	}

	public String getMenuJson() {
		return menuApp;
	}

	public String getVersion() {
		return appVersion;
	}

	public String getApkUrl() {
		return appVersionUrl;
	}

	public String getUpdateMessage() {
		return appVersionDesc;
	}

	public String getSplashImageUrl() {
		return image;
	}

	public int getColumnVersion() {
		return categoryVersion;
	}

	public int getGuideVersion() {
		return squareVersion;
	}

	/**
	 * Returns lowestId as a string; this class does not compare it with any version.
	 */
	public String getForceVersion() {
		return lowestId;
	}

	public int getMaxImageCount() {
		return baoliaoMaxPicNum;
	}

	public int getMaxVideoSize() {
		return baoliaoMaxVideoSize;
	}

	/**
	 * Backed by baoliaoMaxPicSize, which is separate from baoliaoMaxVideoSize returned by
	 * getMaxVideoSize.
	 */
	public int getUploadLimit() {
		return baoliaoMaxPicSize;
	}

	/**
	 * Backed by baoliaoLogin, which is separate from commentLogin used by the comment-login
	 * aliases below.
	 */
	public int getRequireLogin() {
		return baoliaoLogin;
	}

	/**
	 * Four getters return isOpen and three return commentLogin, so setIsOpen or setCommentLogin
	 * changes every alias at once.
	 */
	public int getCommentEnabled() {
		return isOpen;
	}

	public int getCommentSwitch() {
		return isOpen;
	}

	public int getCommentStatus() {
		return isOpen;
	}

	public int getCommentOpen() {
		return isOpen;
	}

	public int getCommentNeedLogin() {
		return commentLogin;
	}

	public int getLoginRequired() {
		return commentLogin;
	}

	public int getCommentMode() {
		return commentLogin;
	}

	/**
	 * getWeiboState and getBindStatus both return weiboEnabled.
	 */
	public int getWeiboState() {
		return weiboEnabled;
	}

	public int getBindStatus() {
		return weiboEnabled;
	}

	/**
	 * getWeiboKey and getWeiboToken both return weiboUserId, not a separate key or token field.
	 */
	public String getWeiboKey() {
		return weiboUserId;
	}

	public String getWeiboToken() {
		return weiboUserId;
	}
}
