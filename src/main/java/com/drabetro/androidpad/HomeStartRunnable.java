/*
 * Run on a new thread by HomeHandler code 5; it only starts a HomeLoadThread for the home screen.
 */
package com.drabetro.androidpad;

class HomeStartRunnable implements Runnable {
	final HomeHandler handler;

	HomeStartRunnable(HomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		HomeLoadThread thread = new HomeLoadThread(handler.home);
		thread.start();
	}
}
