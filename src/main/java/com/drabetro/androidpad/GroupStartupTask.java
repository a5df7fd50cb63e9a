/*
 * Moves padGroupPics' pager to page refreshMode and shows a one-based counter; e.g. 0 gives
 * 1/pageCount.
 */
package com.drabetro.androidpad;

class GroupStartupTask implements Runnable {
	final padGroupPics pics;
	
	GroupStartupTask(padGroupPics pics) {
		this.pics = pics;
	}
	
	@Override
	public void run() {
		pics.viewPager.setCurrentItem(pics.refreshMode);
		pics.headerText.setText((pics.refreshMode+1)+"/"+pics.pageCount);
	}

}
