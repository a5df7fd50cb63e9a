/*
 * Handles a download request from a web page on the about-us screen. It starts an APK download
 * task for the URL only when an SD card is present and a network is connected. Otherwise it shows
 * a toast for whichever check failed, with the SD card checked first.
 */
package com.drabetro.androidpad;

import android.webkit.DownloadListener;

import com.drabetro.util.AppUtils;

/**
 * 下载监听器
 * 
 */
class PadAboutUsDownloadListener implements DownloadListener {
	final PadAboutUs activity;

	/**
	 * 构造方法
	 * 
	 * @param aboutUs
	 *            宿主活动实例
	 */
	PadAboutUsDownloadListener(final PadAboutUs aboutUs) {
		super();
		activity = aboutUs;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		if (!com.drabetro.util.ImageUtils.isSdCardAvailable()) {
			AppUtils.showToast(this.activity.activity, this.activity.activity.getString(R.string.sdcard_not_exist_alert));
		} else if (AppUtils.isAnyNetworkConnected(this.activity.activity)) {
			new ApkDownloadTask(this.activity).execute(url);
		} else {
			AppUtils.showToast(this.activity.activity, this.activity.activity.getString(R.string.network_error_info));
		}
	}
}
