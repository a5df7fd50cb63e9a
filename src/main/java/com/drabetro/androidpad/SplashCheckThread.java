/*
 * Background check that starts a SplashUpdateThread when some network is connected and the server
 * ping succeeds. Otherwise it posts 2 so the splash handler shows the update dialog; with no
 * network, the ping is skipped.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

class SplashCheckThread extends Thread{

	final SplashHandler handler;

	SplashCheckThread(SplashHandler splashHandler){
		handler = splashHandler;
	}

	public void run() {
		
		if (AppUtils.isAnyNetworkConnected(handler.activity) && handler.activity.pingServer()) {
			// Checking new version on server;
			new SplashUpdateThread(handler.activity).start();
		}else {
			AppUtils.sendMessageWhat(handler.activity.handler, 2);
		}
		
	}
}
