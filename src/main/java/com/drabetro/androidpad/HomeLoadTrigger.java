package com.drabetro.androidpad;

/**
 * Starts a background list load only when refreshView.canRefreshFooter() returns true.
 */
class HomeLoadTrigger implements Runnable {

	final PadHomeNew home;

	HomeLoadTrigger(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void run() {
		if (home.refreshView.canRefreshFooter()) {
			new HomeListLoader(this).start();
		}
	}
}
