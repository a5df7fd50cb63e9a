/*
 * Keeps PadHomeNew1's tab grid, page indicator, fragment visibility hints and channel title in
 * step with the page the pager selects, then sends message 0 to the home handler. If any step
 * throws, the indicator and the pager fall back to page 0.
 */
package com.drabetro.androidpad.second;

import android.support.v4.view.ViewPager;

import com.drabetro.model.Category;
import com.drabetro.util.AppUtils;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final PadHomeNew1 home;

	HomePageChangeListener(PadHomeNew1 main) {
		this.home = main;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// The old page is hidden before currentIndex is overwritten, because afterwards its
			// index is lost; when the same page is selected again it is not hidden first.
			if (home.currentIndex != position) 
			home.pagerAdapter.getItem(home.currentIndex).setUserVisibleHint(false);
			home.currentIndex = position;
			home.tabAdapter.setSelectedIndex(home.currentIndex);
			home.pagerAdapter.getItem(home.currentIndex).setUserVisibleHint(true);
			home.tabAdapter.notifyDataSetChanged();
			home.pageIndicator.setCurrentItem(home.currentIndex);
			home.tabGrid.getChildAt(home.currentIndex);
			home.channelTitle = ((Category) home.myChannels.get(position)).getCatName();
			AppUtils.sendMessageWhat(home.handler, 0);
			home.myChannels.size();
		} catch (Exception e) {
			// For example, a position past the end of myChannels makes get throw, and the screen
			// returns to the first page.
			home.currentIndex = 0;
			home.pageIndicator.setCurrentItem(home.currentIndex);
			home.pageIndicator.notifyDataSetChanged();
			home.contentPager.setCurrentItem(home.currentIndex);
			
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	AppUtils.noOp("arg0+arg0", String.valueOf(arg0));
	}
}
