/*
 * Reacts to page selection in the picture group pager: at the page just before selectedIndex it
 * steps back one page and posts code 5; on any other page it stores the page in refreshMode and
 * shows it as a 1-based counter.
 */
package com.drabetro.androidpad;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.drabetro.util.AppUtils;

class GroupPageListener implements OnPageChangeListener {
	final padGroupPics pics;
	
	GroupPageListener(padGroupPics pics) {
		this.pics = pics;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int arg0) {
		//到达图组最后一个开始请求服务器更多数据
		if (arg0 == pics.selectedIndex - 1) {
			pics.viewPager.setCurrentItem(arg0 - 1);
			AppUtils.sendMessageWhat(pics.handler, 5);
		} else {
			pics.refreshMode = arg0;
			pics.headerText.setText((pics.refreshMode+1)+"/"+pics.pageCount);
		}
	}

}
