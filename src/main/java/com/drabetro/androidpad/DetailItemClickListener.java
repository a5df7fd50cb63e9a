/*
 * Handles a tap on a thumbnail in the group picture detail: it centres that thumb in the strip,
 * moves the pager to it and marks it selected.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

class DetailItemClickListener implements AdapterView.OnItemClickListener{
	final padGroupPicsDetail detail;
	
	DetailItemClickListener(padGroupPicsDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		int scrollX = (int)(view.getLeft() + view.getWidth() / 2.0 - detail.contentWidth / 2.0);
		detail.thumbScroll.smoothScrollTo(scrollX, 0);
		// Pager pages are one ahead of thumbs because page 0 is an edge page; e.g. thumb 0 maps to
		// page 1.
		detail.position = position + 1;
		detail.pager.setCurrentItem(detail.position);
		
		detail.detailAdapter.setSelectedIndex(position);	
		detail.detailAdapter.notifyDataSetChanged();
		
		
	}
}
