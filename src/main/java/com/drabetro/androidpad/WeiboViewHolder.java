/*
 * Caches a row's avatar and name views so that WeiboListAdapter skips findViewById on recycled
 * rows.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.TextView;

class WeiboViewHolder {
	ImageView avatar;
	TextView contentText;
	final WeiboListAdapter adapter;

	WeiboViewHolder(WeiboListAdapter adapter) {
		this.adapter = adapter;
	}
}
