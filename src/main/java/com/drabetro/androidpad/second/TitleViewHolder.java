/*
 * Holds a row's title TextView, stored in the view tag for reuse.
 */
package com.drabetro.androidpad.second;

import android.widget.TextView;

class TitleViewHolder {
	final TitleListAdapter adapter;
	TextView titleView;
	TitleViewHolder(TitleListAdapter titleListAdapter){
		this.adapter = titleListAdapter;
	}
}
