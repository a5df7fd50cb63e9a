/*
 * Click listener for a header row. It scans the sticky list's sections in order and selects the
 * first one whose header equals this row's name, so the list jumps to the start of that group. A
 * name with no match leaves the selection unchanged.
 */
package com.drabetro.androidpad;

import android.view.View;

import com.drabetro.model.ArticleSection;

class HeaderClickListener implements View.OnClickListener{

	final HeaderAdapter adapter;

	private final String text;

	HeaderClickListener(HeaderAdapter headerAdapter, String s){
		adapter = headerAdapter;
		text = s;
	}

	public void onClick(View v) {
		int headSize = adapter.detail.itemList.size();
		for (int j = 0; j < headSize; j++) {
			String mHeaderType = ((ArticleSection)adapter.detail.itemList.get(j)).getHeader();
			if(text.equals(mHeaderType)){
				System.out.println("headerText   " + text+"   i"+j);
				adapter.detail.stickyListView.setSelection(j);
				break;
			}
		}
	}
}
