package com.drabetro.androidpad.second;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.Category;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final PadHomeNew1 home;

	GridItemClickListener(PadHomeNew1 main) {
		this.home = main;
	}

	/**
	 * Adds the tapped channel from myChannelAdapter to otherChannelAdapter, then refreshes both
	 * grids.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Category c = home.myChannelAdapter.getChannel(position);
		home.otherChannelAdapter.addChannel(c);
		home.otherChannelAdapter.notifyDataSetChanged();
		home.myChannelAdapter.notifyDataSetChanged();
	}
}
