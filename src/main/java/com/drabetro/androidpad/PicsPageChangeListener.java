/*
 * Keeps PadWeiboPics in step with the pager. On each selected page it updates caption (the source
 * of the saved file's name), the indicator, currentIndex and the grid's highlighted thumbnail. The
 * scroll callbacks do nothing.
 */
package com.drabetro.androidpad;

import android.support.v4.view.ViewPager;

import com.drabetro.model.ImageInfo;

class PicsPageChangeListener implements ViewPager.OnPageChangeListener {
	final PadWeiboPics pics;

	PicsPageChangeListener(PadWeiboPics pics) {
		this.pics = pics;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.pics.caption = ((ImageInfo) this.pics.picList.get(position)).getOriginalJpg();
		// The indicator counts from 1: position 2 of 5 pictures shows "3/5".
		this.pics.pageIndicator.setText(String.valueOf(position + 1) + "/" + this.pics.picList.size());
		this.pics.currentIndex = position;
		this.pics.gridAdapter.setSelectedIndex(this.pics.currentIndex);
		this.pics.gridAdapter.notifyDataSetChanged();
	}
}
