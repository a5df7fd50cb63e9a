/*
 * Dialog button listener with the same behavior as RetryClickListener: each click builds and runs
 * a new ApkDownloadTask2 for the splash activity.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class RetryClickListenerAlt implements DialogInterface.OnClickListener{

	final PadSplashActivity activity;

	RetryClickListenerAlt(PadSplashActivity padSplashActivity){
		activity = padSplashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		new ApkDownloadTask2(activity).execute("");
	}
}
