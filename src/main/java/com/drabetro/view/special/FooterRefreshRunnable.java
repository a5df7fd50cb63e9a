/*
 * Runs one second after a footer pull and starts a ReplaceTopicsThread if the pull view still
 * allows a footer refresh.
 */
package com.drabetro.view.special;

class FooterRefreshRunnable implements Runnable {
	final SpecialNewsFragment fragment;

	FooterRefreshRunnable(SpecialNewsFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		if (fragment.refreshView.canRefreshFooter())
			(new ReplaceTopicsThread(this)).start();
	}
}
