/*
 * Caches one comment row's child views, found once at inflation, so NewsAdapter can rebind a
 * recycled row without calling findViewById again.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	ImageView image;
	ImageView flag;
	TextView title;
	TextView readCount;
	TextView sourceText;
	TextView content;
	final NewsAdapter adapter;

	NewsViewHolder(NewsAdapter adapter) {
		this.adapter = adapter;
	}
}
