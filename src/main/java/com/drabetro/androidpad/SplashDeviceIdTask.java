/*
 * Timer task, scheduled by SplashHandler on message 3, that reads the device's secure Android id,
 * stores it on the splash activity and persists it. It then posts 0 so the handler loads the
 * splash image and starts the network check. It runs on the Timer's own thread, which is why all
 * screen work is left to the handler.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.drabetro.util.AppUtils;

import java.util.TimerTask;

class SplashDeviceIdTask extends TimerTask{

	final SplashHandler handler;

	SplashDeviceIdTask(SplashHandler splashHandler){
		handler = splashHandler;
	}

	public void run() {
		
		handler.activity.androidId = Settings.Secure.getString(handler.activity.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The id is stored in the "DrabeTroService" preferences and also through saveDeviceId.
		SharedPreferences preference = handler.activity.getSharedPreferences("DrabeTroService", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
    	edit.putString("deviceID", handler.activity.androidId);
    	edit.commit();
		AppUtils.saveDeviceId(handler.activity.activity, handler.activity.androidId);
		AppUtils.sendMessageWhat(handler.activity.handler, 0);
		
		// Logs the current Unix time in seconds followed by the constant 2.
		long time = System.currentTimeMillis()/1000;
		
		AppUtils.logDebug(time+"  "+2);
	}
}
