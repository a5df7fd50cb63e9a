/*
 * Handles a tap on a thumbnail by centring it in the strip, moving the pager to the same index and
 * redrawing the strip with that index highlighted. pageState must already have been set by the
 * screen's handler.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

class ThumbItemClickListener implements AdapterView.OnItemClickListener {
	final padGroupPicsNewsDetail detail;

	ThumbItemClickListener(padGroupPicsNewsDetail detail) {
		this.detail = detail;
	}

	public void onItemClick(AdapterView parent, View view, int index, long id) {
		// Scroll x is the thumbnail centre minus half of contentWidth, e.g. left 216, width 100,
		// contentWidth 600 gives 216 + 50 − 300 = −34.
		int pos = (int) (view.getLeft() + view.getWidth() / 2.0D - this.detail.contentWidth / 2.0D);
		this.detail.thumbScroll.smoothScrollTo(pos, 0);
		this.detail.position = index;
		this.detail.pager.setCurrentItem(this.detail.position);
		this.detail.pageState.setSelectedIndex(this.detail.position);
		this.detail.pageState.notifyDataSetChanged();
	}
}
