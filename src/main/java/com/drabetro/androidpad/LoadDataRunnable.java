/*
 * Runs the home screen's background load, then posts 5 to messageHandler when the network is
 * available or 4 when it is not.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

class LoadDataRunnable implements Runnable {

	final PadHomeNew home;

	LoadDataRunnable(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void run() {
		home.loadInBackground();
		if (AppUtils.isNetworkAvailable(home.activity)) {
			AppUtils.sendMessageWhat(home.messageHandler,
					5);
		} else {
			AppUtils.sendMessageWhat(home.messageHandler,
					4);
		}
	}

}
