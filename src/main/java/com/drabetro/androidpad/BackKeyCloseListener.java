/*
 * Dialog key listener for the splash activity: Back opens the home activity, and onKey returns
 * true for every key, so the dialog handles no key itself.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyCloseListener implements DialogInterface.OnKeyListener{

	final PadSplashActivity activity;

	BackKeyCloseListener(PadSplashActivity padSplashActivity){
		activity = padSplashActivity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.startHomeActivity();
		}
		return true;
	}
}
