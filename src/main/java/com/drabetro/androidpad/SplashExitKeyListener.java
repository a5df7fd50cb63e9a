/*
 * Dialog key listener that finishes the splash activity's activity field on Back, and returns true
 * so every key is consumed.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SplashExitKeyListener implements DialogInterface.OnKeyListener{

	final PadSplashActivity activity;

	SplashExitKeyListener(PadSplashActivity padSplashActivity){
		activity = padSplashActivity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.activity.finish();
		}
		return true;
	}
}
