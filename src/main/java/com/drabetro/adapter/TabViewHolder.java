/*
 * Caches a tab row's button so TabAdapter can rebind recycled rows.
 */
package com.drabetro.adapter;

import android.widget.Button;

class TabViewHolder {
	Button button;
	final TabAdapter adapter;

	TabViewHolder(TabAdapter adapter) {
		this.adapter = adapter;
	}
}
