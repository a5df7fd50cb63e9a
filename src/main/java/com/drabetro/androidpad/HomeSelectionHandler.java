/*
 * On any message, moves the banner gallery's selection to home.lastPosition; the message contents
 * are ignored.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

class HomeSelectionHandler extends Handler{
	final PadHome home;
	HomeSelectionHandler(PadHome home){
		this.home = home;
	}
	@Override
	public void handleMessage(Message msg) {
		home.guideGallery.setSelection(home.lastPosition);
	}
}
