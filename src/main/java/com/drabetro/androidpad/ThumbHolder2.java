/*
 * Holds the image and progress views of one thumbnail cell of the picture group strip, kept as the
 * cell's tag.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.ProgressBar;

class ThumbHolder2 {

	ImageView image;

	ProgressBar progress;
	final PicThumbAdapter2 adapter;

	ThumbHolder2(PicThumbAdapter2 picThumbAdapter2) {
		this.adapter = picThumbAdapter2;
	}
}
