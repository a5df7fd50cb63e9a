package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one PagedNewsAdapter row, so they are looked up once per inflated view.
 */
class PagedNewsHolder {
	RelativeLayout thumbLayout;
	TextView descriptionView;
	TextView titleView;
	TextView countView;
	TextView sourceView;
	ImageView thumbView;
	final PagedNewsAdapter owner;

	PagedNewsHolder(PagedNewsAdapter owner) {
		this.owner = owner;
	}
}
