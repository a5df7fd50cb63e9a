/*
 * Marks the tapped category as selected in categoryAdapter, redraws it, and switches the home
 * screen to that category's id and name from topItems.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drabetro.model.Category;

class GridItemClickListener implements OnItemClickListener {

	final PadHomeNew home;

	GridItemClickListener(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		home.categoryAdapter.setSelectedIndex(position);
		home.categoryAdapter.notifyDataSetChanged();
		// The same position indexes both categoryAdapter and topItems.
		home.switchChannel(((Category) home.topItems.get(position)).getCatId(),((Category) home.topItems.get(position)).getCatName());
	}
}
