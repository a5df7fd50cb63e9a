/*
 * Moves a channel the user taps in the my-channel grid into the other-channel grid. It works
 * through the two adapters held by home.
 */
package com.drabetro.androidpad.second;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.Category;

class MyChannelItemClickListener implements AdapterView.OnItemClickListener {
	final PadHomeNew1 home;

	MyChannelItemClickListener(PadHomeNew1 main) {
		this.home = main;
	}

	/**
	 * Moves the tapped channel from myChannelAdapter to otherChannelAdapter, then refreshes both
	 * grids.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes myChannelAdapter. The removed Category goes to otherChannelAdapter
		// through addItem. Both adapters are then notified, so each grid redraws its new contents.
		Category c = home.myChannelAdapter.removeItem(position);
		home.otherChannelAdapter.addItem(c);
		home.otherChannelAdapter.notifyDataSetChanged();
		home.myChannelAdapter.notifyDataSetChanged();
	}
}
