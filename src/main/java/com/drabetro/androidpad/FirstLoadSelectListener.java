/*
 * Syncs the banner header to the gallery selection: the selected position becomes loadedCount,
 * moves the page indicator and shows that banner's title. HomeMessageHandler installs it after a
 * fresh banner load in code 2.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.drabetro.model.ContentItem;

class FirstLoadSelectListener implements OnItemSelectedListener {

	final HomeMessageHandler handler;

	FirstLoadSelectListener(HomeMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Writing loadedCount here lets AutoScrollTask continue from the item the user picked.
		handler.home.loadedCount = position;
		handler.home.pageIndicator.setCurrentPage(handler.home.loadedCount);
		ContentItem banner = (ContentItem) handler.home.cachedItems.get(handler.home.loadedCount);
		handler.home.titleText.setText(banner.getTitle());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
