/*
 * Starts or stops the push service when the active network type changes, following the push
 * setting from AppUtils.
 */
package com.drabetro.service.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabetro.util.AppUtils;

/**
 * 网络状态改变时根据设置开启或关闭推送服务
 */
public class NetConnectionReceiver extends BroadcastReceiver {
	/**
	 * Network type last acted on; -1 matches no type, so the first broadcast with an active
	 * network is acted on.
	 */
	private int lastNetworkType = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			AppUtils.logDebug("网络变化的action" + intent.getAction());
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			// With no active network or with background data off, the broadcast is only logged.
			if (networkInfo != null && connectivityManager.getBackgroundDataSetting()) {

				int networkType = networkInfo.getType();
				// A repeated broadcast for the same type is ignored, for example Wi-Fi followed by
				// Wi-Fi.
				if (networkType != lastNetworkType) {
					if (networkInfo.isConnected()) {
						AppUtils.logDebug("the connection Starting....");

						if (AppUtils.isPushEnabled(context)) {
							PushService.startPushService(context);
							AppUtils.logDebug("网络变化==开启推送");
						} else {
							PushService.stopPushService(context);
							AppUtils.logDebug("网络变化==关闭推送");
						}

					} else {
						AppUtils.logDebug("the connection was broken");
					}
					// Recorded even when not connected, so a later connect on that same type is
					// skipped.
					lastNetworkType = networkType;
				}
			} else {
				AppUtils.logDebug("网络变化==已经断开");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
