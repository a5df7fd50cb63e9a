package com.drabetro.androidpad;

class DetailSetPageRunnable implements Runnable {
	final padGroupPicsDetail detail;
	
	DetailSetPageRunnable(padGroupPicsDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void run() {
		// Back to page 1, the first real image after the leading edge page.
		detail.pager.setCurrentItem(1);
	}

}
