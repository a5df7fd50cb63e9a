package com.drabetro.view;

/**
 * Requests a fresh layout of the held HorizontalListView each time it runs.
 */
class HorizontalLayoutRunnable implements Runnable {
	final HorizontalListView listView;

	HorizontalLayoutRunnable(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
