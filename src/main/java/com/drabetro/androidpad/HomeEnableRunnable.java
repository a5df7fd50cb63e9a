/*
 * Sets home.isLandscape and redraws the cards.
 */
package com.drabetro.androidpad;

class HomeEnableRunnable implements Runnable {
	final PadHome home;
	HomeEnableRunnable(PadHome home) {
		this.home = home;
	}

	@Override
	public void run() {
		home.isLandscape = true;
		home.refreshCards();
	}
}
