/*
 * Dialog button listener that cancels the dialog, which also fires any cancel listener, then sends
 * the splash activity on to its home activity.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class SplashCancelClickListener implements DialogInterface.OnClickListener{

	final PadSplashActivity activity;

	SplashCancelClickListener(PadSplashActivity padSplashActivity){
		activity = padSplashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
		activity.startHomeActivity();
	}
}
