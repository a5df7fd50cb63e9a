/*
 * Advances the banner index by one, wrapping at cachedItems.size(), and posts an empty message so
 * scrollHandler moves the gallery.
 */
package com.drabetro.androidpad;

class AutoScrollTask implements Runnable {

	final PadHomeNew home;

	AutoScrollTask(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void run() {
		synchronized (home.guideGallery) {
			home.loadedCount = (home.loadedCount + 1) % home.cachedItems.size();
			home.scrollHandler.obtainMessage().sendToTarget();
		}
	}
}
