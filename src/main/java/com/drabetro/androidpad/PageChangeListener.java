/*
 * Pager listener: selecting the final placeholder page steps back one page and posts message 5,
 * while any other page becomes pageCursor and the title shows it one-based.
 */
package com.drabetro.androidpad;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.drabetro.util.AppUtils;

class PageChangeListener implements OnPageChangeListener{
	final PadSurveryNew activity;
	PageChangeListener(PadSurveryNew ac)
	{
		this.activity = ac;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		// currentPage counts the placeholder, so with pageTotal 3 it is 4 and selecting index 3
		// moves to 2.
		if(arg0==activity.currentPage-1){
			activity.viewPager.setCurrentItem(arg0-1);
			AppUtils.sendMessageWhat(activity.handler, 5);
		}
		else {
			activity.pageCursor = arg0;
			activity.titleView.setText(String.valueOf(activity.pageCursor+1)+"/"+activity.pageTotal);
		}
	}
	
}
