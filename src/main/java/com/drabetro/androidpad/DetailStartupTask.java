/*
 * Moves the pager to page 1, the first real image after the leading edge page.
 */
package com.drabetro.androidpad;

class DetailStartupTask implements Runnable {
	final padGroupPicsDetail detail;
	
	DetailStartupTask(padGroupPicsDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void run() {
		detail.pager.setCurrentItem(1);
	}

}
