/*
 * Keeps a header row's label view so HeaderAdapter can rebind recycled rows without looking it up
 * again.
 */
package com.drabetro.androidpad;

import android.widget.TextView;

class HeaderViewHolder{

	final HeaderAdapter adapter;

	TextView label;

	HeaderViewHolder(HeaderAdapter headerAdapter){
		adapter = headerAdapter;
	}
}
