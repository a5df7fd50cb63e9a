/*
 * Close button listener for the download-failure dialog. It dismisses the dialog and opens the
 * home activity only when the splash activity is not downloading.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class SplashPositiveClickListener implements DialogInterface.OnClickListener{

	final SplashHandler handler;

	SplashPositiveClickListener(SplashHandler splashHandler){
		handler = splashHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		if(!handler.activity.downloading){
			dialog.dismiss();
			handler.activity.startHomeActivity();
		}
	}
}
