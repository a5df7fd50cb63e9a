/*
 * Moves the pager to pageCursor and sets the title to the one-based page over pageTotal, so cursor
 * 1 of 5 shows 2/5.
 */
package com.drabetro.androidpad;

class PageResetRunnable implements Runnable {
	final PadSurveryNew activity;
	PageResetRunnable(PadSurveryNew ac)
	{
		this.activity = ac;
	}
	@Override
	public void run() {
		activity.viewPager.setCurrentItem(activity.pageCursor);
		activity.titleView.setText(String.valueOf(activity.pageCursor+1)+"/"+activity.pageTotal);
	}
}
