/*
 * Page listener for the group picture detail. Landing on the first page loads the previous group
 * when hasFront is set, and otherwise bounces back to page 1. Landing on the last page does the
 * same with hasNext and the next group. Any other page updates the title, counter, note and
 * selected thumb, and recentres the thumb strip when menuPanel is visible.
 */
package com.drabetro.androidpad;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;

import com.drabetro.model.GalleryImage;

class DetailPageListener implements OnPageChangeListener {
	final padGroupPicsDetail detail;
	
	DetailPageListener(padGroupPicsDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		Log.d("k", "onPageScrollStateChanged - " + arg0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Log.d("k", "arg0" + arg0 + "arg1" + arg1 + "arg2" + arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		if(arg0 == 0){
			if(detail.hasFront) {
				detail.goPrevious();
			}else{
				detail.pager.setCurrentItem(1);
			}
		} else if(arg0 == detail.itemList.size() - 1) {
			if(detail.hasNext) {
				detail.goNext();
			}else{
				detail.pager.setCurrentItem(detail.itemList.size() - 2);
			}
		} else {
			GalleryImage gi = (GalleryImage)detail.itemList.get(arg0);
			detail.dateText.setText(detail.topicInfo.getTitle());
			// The counter divides by the image count minus the two edge pages; e.g. page 3 of 12
			// images reads 3/10.
			detail.sourceText.setText(arg0 + "/" + (detail.topicInfo.getImages().size() - 2));
			detail.titleText.setText(gi.getNote());
			detail.position = arg0;
			detail.detailAdapter.setSelectedIndex(arg0-1);
			detail.detailAdapter.notifyDataSetChanged();
			if(detail.menuPanel.getVisibility() == View.VISIBLE) {
				View view = detail.thumbGrid.getChildAt(arg0-1);
				int scrollX = (int)(view.getLeft() + view.getWidth() / 2.0 - detail.contentWidth / 2.0);
				detail.thumbScroll.smoothScrollTo(scrollX, 0);
			}
		}
	}
}
