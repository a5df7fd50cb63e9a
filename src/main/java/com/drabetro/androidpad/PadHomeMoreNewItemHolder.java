/*
 * Keeps a menu cell's title and icon views in the view's tag, so a recycled cell skips the
 * lookups.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 菜单项持有者
 * 
 */
class PadHomeMoreNewItemHolder {
	TextView title;

	ImageView icon;
	final PadHomeMoreNewAdapter owner;

	PadHomeMoreNewItemHolder(final PadHomeMoreNewAdapter adapter) {
		super();
		this.owner = adapter;
	}
}
