/*
 * Runnable posted 100 ms after the grid pager gets a new adapter. It moves the pager to the page
 * held in refreshMode and updates the page counter text.
 */
package com.drabetro.androidpad;

class HandlerPageSyncRunnable implements Runnable {
	final PicsMessageHandler handler;
	
	HandlerPageSyncRunnable(PicsMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.pics.viewPager.setCurrentItem(handler.pics.refreshMode);
		// The header shows the page one-based. For example, refreshMode 0 with pageCount 3 shows
		// "1/3".
		handler.pics.headerText.setText((handler.pics.refreshMode + 1) + "/" + handler.pics.pageCount);
	}

}
