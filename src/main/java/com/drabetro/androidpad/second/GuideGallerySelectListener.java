/*
 * Keeps the page indicator and the title text in step with the selected banner, using the selected
 * position as an index into guideItems.
 */
package com.drabetro.androidpad.second;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.ContentItem;

class GuideGallerySelectListener implements
		AdapterView.OnItemSelectedListener {
	final HomeChannelFragment fragment;

	GuideGallerySelectListener(HomeChannelFragment f) {
		fragment = f;
	}

	@Override
	public void onItemSelected(AdapterView aview, View v, int i, long l) {
		ContentItem b = (ContentItem) fragment.guideItems.get(i);
		fragment.guidePageIndicator.setCurrentPage(i);

		fragment.guideTitle.setText(b.getTitle());
		
	}

	/**
	 * When nothing is selected, the indicator and title keep their last values.
	 */
	@Override
	public void onNothingSelected(AdapterView aview) {

	}
}
