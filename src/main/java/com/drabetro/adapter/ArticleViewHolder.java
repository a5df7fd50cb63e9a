/*
 * Holds one article row's views so ArticleListAdapter.getView can skip findViewById on recycled
 * rows.
 */
package com.drabetro.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ArticleViewHolder {
	RelativeLayout container;
	TextView titleView;
	TextView sourceView;
	TextView countView;
	final ArticleListAdapter owner;
	ArticleViewHolder(ArticleListAdapter owner /* outer class */ ) {
	   this.owner = owner;
	}
	
}
