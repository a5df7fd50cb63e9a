package com.drabetro.stickheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/***
 * An adapter whose items are grouped under headers: items with the same header id share one
 * header, and headers are only shown where the id changes.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
