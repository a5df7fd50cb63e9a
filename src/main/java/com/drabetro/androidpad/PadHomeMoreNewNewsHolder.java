/*
 * Keeps a forecast cell's date, temperature, weather, icon and divider views in the view's tag, so
 * a recycled cell skips the lookups.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 天气预报项持有者
 * 
 * 
 *
 */
class PadHomeMoreNewNewsHolder {
	TextView sourceView;

	TextView summaryView;

	TextView titleView;
	
	final PadHomeMoreNewNewsAdapter owner;

	TextView thumbView;
	
	ImageView dividerView;

	PadHomeMoreNewNewsHolder(final PadHomeMoreNewNewsAdapter adapter) {
		super();
		this.owner = adapter;
	}
}
