/*
 * Keeps the home page indicator in step with the banner gallery: selecting item 2 makes page 2
 * current. Clearing the selection does nothing.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

class HomeBannerSelectedListener implements AdapterView.OnItemSelectedListener {
	final HomeHandler handler;
	HomeBannerSelectedListener( HomeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
			handler.home.pageIndicator.setCurrentPage(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
