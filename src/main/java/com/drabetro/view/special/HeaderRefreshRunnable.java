/*
 * Runs one second after a header pull and starts an AppendTopicsThread if the pull view still
 * allows a header refresh.
 */
package com.drabetro.view.special;

class HeaderRefreshRunnable implements Runnable {
	final SpecialNewsFragment fragment;

	HeaderRefreshRunnable(SpecialNewsFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		if (fragment.refreshView.canRefreshHeader())
			(new AppendTopicsThread(this)).start();
	}
}
