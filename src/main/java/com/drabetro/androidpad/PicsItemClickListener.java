/*
 * Syncs the pager and the thumbnail grid to a tapped thumbnail. The tapped view is highlighted at
 * once, and notifyDataSetChanged lets the adapter redraw its cells from the new selected index.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

class PicsItemClickListener implements AdapterView.OnItemClickListener {
	final PadWeiboPics pics;

	PicsItemClickListener(PadWeiboPics pics) {
		this.pics = pics;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.pics.currentIndex = position;
		this.pics.picturePager.setCurrentItem(this.pics.currentIndex);
		this.pics.gridAdapter.setSelectedIndex(this.pics.currentIndex);
		view.setBackgroundResource(R.color.thumb_selected_bg);
		this.pics.gridAdapter.notifyDataSetChanged();
	}
}
