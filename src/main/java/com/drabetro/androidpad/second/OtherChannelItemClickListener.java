/*
 * Moves a tapped channel from the other-channel grid back into the user's channel grid through the
 * two adapters held by home. It mirrors the my-channel click listener.
 */
package com.drabetro.androidpad.second;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.Category;

class OtherChannelItemClickListener implements AdapterView.OnItemClickListener {
	final PadHomeNew1 home;

	OtherChannelItemClickListener(PadHomeNew1 main) {
		this.home = main;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes otherChannelAdapter. The category leaves that adapter and goes to
		// myChannelAdapter, and both grids are then refreshed.
		Category c = home.otherChannelAdapter.removeItem(position);
		home.myChannelAdapter.addItem(c);
		home.otherChannelAdapter.notifyDataSetChanged();
		home.myChannelAdapter.notifyDataSetChanged();
	}
}
