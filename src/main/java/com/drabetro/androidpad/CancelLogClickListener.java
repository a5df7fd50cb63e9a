/*
 * Dialog button listener that logs a cancel message under the tag "TAG", then sends the splash
 * activity on to its home activity, whichever button was pressed.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.util.Log;

class CancelLogClickListener implements DialogInterface.OnClickListener{

	final PadSplashActivity activity;

	CancelLogClickListener(PadSplashActivity padSplashActivity){
		activity = padSplashActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Log.i("TAG", "user cancel");
		activity.startHomeActivity();
	}
}
