/*
 * Dialog button listener that opens a system settings screen for a result, with request code 0.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

class SettingsClickListener implements DialogInterface.OnClickListener{

	final PadSplashActivity activity;

	SettingsClickListener(PadSplashActivity padSplashActivity){
		activity = padSplashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Above API 10 (Gingerbread MR1) it opens the general settings screen; on API 10 and below
		// it opens the wireless settings screen.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
		} else {
			activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
		}
	}
}
