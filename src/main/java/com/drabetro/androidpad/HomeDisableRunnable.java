/*
 * Clears home.isLandscape and redraws the cards.
 */
package com.drabetro.androidpad;

class HomeDisableRunnable implements Runnable {
	final PadHome home;
	HomeDisableRunnable(PadHome home) {
		this.home = home;
	}

	@Override
	public void run() {
		home.isLandscape = false;
		home.refreshCards();
	}
}
