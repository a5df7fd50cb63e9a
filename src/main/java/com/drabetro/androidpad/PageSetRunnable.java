/*
 * Returns the pager to pageCursor and rewrites the title; SurveyNewHandler posts it 300 ms after
 * setting a new adapter.
 */
package com.drabetro.androidpad;

class PageSetRunnable implements Runnable {
	final SurveyNewHandler handler;
	PageSetRunnable(SurveyNewHandler ha)
	{
		this.handler = ha;
	}
	@Override
	public void run() {
		handler.activity.viewPager.setCurrentItem(handler.activity.pageCursor);
		handler.activity.titleView.setText(String.valueOf(handler.activity.pageCursor+1)+"/"+handler.activity.pageTotal);
	}
}
