package com.drabetro.stickheaders;

import android.view.View;

/***
 * Callback for when a header is clicked
 */
public interface OnHeaderClickListener {
    public abstract void onHeaderClick(StickyListHeadersListView parent, View header, int itemPosition, long headerId, boolean currentlySticky);
}
