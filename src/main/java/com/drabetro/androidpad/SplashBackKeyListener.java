/*
 * Key listener for the download-failure dialog. Back is ignored while the splash activity is
 * downloading; otherwise Back dismisses the dialog and opens the home activity. Returning true
 * consumes every key.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SplashBackKeyListener implements DialogInterface.OnKeyListener{

	final SplashHandler handler;

	SplashBackKeyListener(SplashHandler splashHandler){
		handler = splashHandler;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK && !handler.activity.downloading) {
			dialog.dismiss();
			handler.activity.startHomeActivity();
		}
		return true;
	}
}
