/*
 * Per-cell view cache that PopupGridAdapter stores as each cell's tag.
 */
package com.drabetro.view;

import android.widget.TextView;

final class PopupItemHolder {
	TextView titleView;
	TextView indicatorView;
	final PopupGridAdapter adapter;

	PopupItemHolder(PopupGridAdapter gridAdapter) {
		adapter = gridAdapter;
	}

}
