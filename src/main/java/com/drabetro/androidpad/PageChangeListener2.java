/*
 * Keeps the header, the shared position and the thumbnail strip in step with the page the pager
 * shows, while the scroll callbacks only log.
 */
package com.drabetro.androidpad;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.drabetro.model.GalleryImage;

class PageChangeListener2 implements ViewPager.OnPageChangeListener {

	final padGroupPicsNewsDetail detail;

	PageChangeListener2(padGroupPicsNewsDetail detail) {
		this.detail = detail;
	}

	public void onPageScrollStateChanged(int state) {
		Log.d("k", "onPageScrollStateChanged - " + state);
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.d("k", "arg0" + arg0 + "arg1" + arg1 + "arg2" + arg2);
	}

	/**
	 * Needs pageState to have been set by message 1 of the screen's handler before the first page
	 * change.
	 */
	public void onPageSelected(int position) {
		GalleryImage item = (GalleryImage) this.detail.picList.get(position);
		this.detail.titleView.setText(this.detail.article.getTitle());
		this.detail.sourceView.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(this.detail.article.getImages().size()).toString());
		this.detail.dateView.setText(item.getNote());
		this.detail.position = position;
		this.detail.pageState.setSelectedIndex(this.detail.position);
		this.detail.pageState.notifyDataSetChanged();
		if (this.detail.toolPanel.getVisibility() == View.VISIBLE) {
			View childView = this.detail.picGrid.getChildAt(position);
			// Centres the selected thumbnail at the child's centre minus half of contentWidth; for
			// example, left 108, width 100 and contentWidth 400 give 108 + 50 − 200 = −42. This
			// runs only while the tool panel is visible.
			int pos = (int) (childView.getLeft() + childView.getWidth() / 2.0D - this.detail.contentWidth / 2.0D);
			this.detail.thumbScroll.smoothScrollTo(pos, 0);
		}
	}
}
