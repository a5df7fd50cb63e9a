package com.drabetro.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one ItemListAdapter row, so they are looked up once per inflated view.
 */
class NewsItemHolder {
	TextView contentView;
	TextView dateView;
	TextView nicknameView;
	TextView supportView;
	LinearLayout replyLayout;
	final ItemListAdapter owner;

	NewsItemHolder(ItemListAdapter owner) {
		this.owner = owner;
	}
}
