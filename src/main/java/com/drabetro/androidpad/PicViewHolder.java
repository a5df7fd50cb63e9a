/*
 * View holder that caches a grid cell's image and title views, stored as the cell's tag so that
 * recycled cells skip the view lookups.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.TextView;

class PicViewHolder {
	final PicsGridAdapter adapter;
	
	PicViewHolder(PicsGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView imageView;
    TextView textView;
}
