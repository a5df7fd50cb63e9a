package com.drabetro.adapter;

import android.widget.TextView;

/**
 * Holds the views of one SectionedListAdapter row, so they are looked up once per inflated view.
 */
class HeaderHolder {
	TextView titleView;
	final SectionedListAdapter owner;

	HeaderHolder(SectionedListAdapter owner) {
		this.owner = owner;
	}
}
