/*
 * Keeps one gallery view's image and title views for reuse by GalleryAdapter.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GalleryHolder {
	ImageView imageView;
	TextView titleView;
	final GalleryAdapter owner;
	GalleryHolder(GalleryAdapter owner /* outer class */ ) {
	   this.owner = owner;
	}
}
