/*
 * Message 0 sets home's channel title and moves contentPager to home.currentIndex; all other
 * message codes are ignored.
 */
package com.drabetro.androidpad.second;

import android.os.Handler;
import android.os.Message;

class PadHomeHandler extends Handler {

	final PadHomeNew1 home;

	PadHomeHandler(PadHomeNew1 padHomeNew1) {
		this.home = padHomeNew1;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 选择栏目
			home.setChannelTitle(home.channelTitle);
			home.contentPager.setCurrentItem(home.currentIndex);
			break;
		default:
			break;
		}
	}

}
