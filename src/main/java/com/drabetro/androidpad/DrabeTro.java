/*
 * Application subclass that, when the process starts, registers the application context with
 * ContextHolder and the crash handler, records the screen sizes, sets up the image loader with
 * memory and disk caching, and creates the ApiClient. All other state is static and is set and
 * read by screens through plain getters and setters, so the root layout, channels and share
 * platforms stay null until some screen sets them.
 */
package com.drabetro.androidpad;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;

import com.drabetro.api.ApiClient;
import com.drabetro.exception.CrashHandler;
import com.drabetro.request.ContextHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 应用程序入口<br>
 * 持有数据管理器(ApiClient)和全局共享的屏幕尺寸、主界面根布局、频道列表、分享平台等。
 */
public class DrabeTro extends Application {

	/** 屏幕宽高: 闪屏页把 heightPixels 存为 screenWidth, widthPixels 存为 screenHeight */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * volatile so that a client replaced by initDataManager is seen by background threads calling
	 * getDataManager.
	 */
	private static volatile ApiClient dataManager;
	/**
	 * Starts as an empty string, not null.
	 */
	private static String appTitle = "";
	private static RelativeLayout rootLayout;
	private static List channels;
	private static Platform[] sharePlatforms;
	private static Context appContext;

	public DrabeTro() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Captured first because ContextHolder, the crash handler, the image loader and the
		// ApiClient below all take it.
		appContext = getApplicationContext();
		ContextHolder.setContext(appContext);
		CrashHandler.getInstance().init(appContext);
		// 与闪屏页相同的对调, 跳过闪屏重启时也有尺寸
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		setScreenWidth(metrics.heightPixels);
		setScreenHeight(metrics.widthPixels);
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(appContext)
				.defaultDisplayImageOptions(options).build());
		initDataManager();
	}

	/**
	 * 初始化数据管理器(无状态, 重复调用得到等价的实例)
	 */
	public void initDataManager() {
		// Falls back to getApplicationContext when called before onCreate has stored the context.
		dataManager = new ApiClient(appContext != null ? appContext : getApplicationContext());
	}

	public static ApiClient getDataManager() {
		return dataManager;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(int width) {
		screenWidth = width;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static void setScreenHeight(int height) {
		screenHeight = height;
	}

	public static String getAppTitle() {
		return appTitle;
	}

	public static void setAppTitle(String title) {
		appTitle = title;
	}

	public static RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public static void setRootLayout(RelativeLayout layout) {
		rootLayout = layout;
	}

	public static List getChannels() {
		return channels;
	}

	public static void setChannels(List list) {
		channels = list;
	}

	public static Platform[] getSharePlatforms() {
		return sharePlatforms;
	}

	public static void setSharePlatforms(Platform[] platforms) {
		sharePlatforms = platforms;
	}
}
