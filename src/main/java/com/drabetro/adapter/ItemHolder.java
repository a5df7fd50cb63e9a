package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one SectionedListAdapter row, so they are looked up once per inflated view.
 */
class ItemHolder {
	TextView commentView;
	TextView countView;
	TextView dateView;
	TextView sourceView;
	TextView titleView;
	RelativeLayout layout;
	ImageView thumbView;
	final SectionedListAdapter owner;

	ItemHolder(SectionedListAdapter owner) {
		this.owner = owner;
	}
}
