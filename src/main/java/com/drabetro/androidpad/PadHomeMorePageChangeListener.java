package com.drabetro.androidpad;

import android.support.v4.view.ViewPager;

/**
 * 滚动栏翻页监听器
 * 
 */
class PadHomeMorePageChangeListener implements ViewPager.OnPageChangeListener {
	final PadHomeMore activity;

	/**
	 * 构造方法
	 * 
	 * @param padHomeMore
	 *            宿主活动实例
	 */
	PadHomeMorePageChangeListener(final PadHomeMore padHomeMore) {
		super();
		this.activity = padHomeMore;
	}

	/**
	 * Keeps position on the page the user swiped to, so the auto-scroll goes on from there.
	 */
	public void onPageSelected(int position) {
		this.activity.position = position;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
