package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one CategoryNewsAdapter row, so they are looked up once per inflated view.
 */
class CategoryNewsHolder {
	RelativeLayout thumbLayout;
	TextView descriptionView;
	TextView titleView;
	TextView countView;
	TextView sourceView;
	ImageView thumbView;
	final CategoryNewsAdapter owner;

	CategoryNewsHolder(CategoryNewsAdapter owner) {
		this.owner = owner;
	}
}
