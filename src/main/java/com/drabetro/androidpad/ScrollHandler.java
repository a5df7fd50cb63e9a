/*
 * Moves the gallery to loadedCount whenever any message arrives; AutoScrollTask posts these
 * messages after advancing the index.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

	final PadHomeNew home;

	ScrollHandler(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		home.guideGallery.setSelection(home.loadedCount);
	}
}
