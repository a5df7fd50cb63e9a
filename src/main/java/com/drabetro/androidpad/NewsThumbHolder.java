/*
 * Holds the image and progress views of one thumbnail cell, which its adapter stores as the cell's
 * tag.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.ProgressBar;

class NewsThumbHolder {

	ImageView image;

	ProgressBar progress;
	final NewsThumbAdapter adapter;

	NewsThumbHolder(NewsThumbAdapter newsThumbAdapter) {
		this.adapter = newsThumbAdapter;
	}
}
