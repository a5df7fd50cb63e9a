/*
 * Syncs the banner header to the gallery selection by storing the position in loadedCount, moving
 * the page indicator and showing that banner's title. HomeMessageHandler installs it when it
 * rebinds the cached banners in code 3.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.drabetro.model.ContentItem;

class ReloadSelectListener implements OnItemSelectedListener {

	final HomeMessageHandler handler;

	ReloadSelectListener(HomeMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		handler.home.loadedCount = position;
		handler.home.pageIndicator.setCurrentPage(handler.home.loadedCount);
		ContentItem banner = (ContentItem) handler.home.cachedItems.get(handler.home.loadedCount);
		handler.home.titleText.setText(banner.getTitle());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
