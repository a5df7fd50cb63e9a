/*
 * Sends message 4 to PadHomeNew1's handler when the activity has no network, and message 5 when it
 * has one.
 */
package com.drabetro.androidpad.second;

import android.content.Context;

import com.drabetro.util.AppUtils;

class StartupRunnable implements Runnable {
	final PadHomeNew1 home;

	StartupRunnable(PadHomeNew1 main) {
		this.home = main;
	}
	
	@Override
	public void run() {
		if (!AppUtils.isNetworkAvailable((Context) home.activity))
			AppUtils.sendMessageWhat(home.handler, 4);
		else
			AppUtils.sendMessageWhat(home.handler, 5);
	}
}
