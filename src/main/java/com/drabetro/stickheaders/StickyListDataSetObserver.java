/*
 * Passes adapter data set events to the sticky header state of the list view, dropping the cached
 * current header so it is rebuilt.
 */
package com.drabetro.stickheaders;

import android.database.DataSetObserver;

/***
 * "forward" calls of DataSetObserver to sticky header related things in
 * StickyListHeadersListView
 */
class StickyListDataSetObserver extends DataSetObserver {
    final StickyListHeadersListView listView;

    StickyListDataSetObserver(StickyListHeadersListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.dataSetChanged = true;
        listView.currentHeader = null;
    }

    @Override
    public void onInvalidated() {
        listView.currentHeader = null;
        // Invalidation also detaches the header view currently shown by the wrapper.
        listView.listWrapper.removeHeader();
    }
}
