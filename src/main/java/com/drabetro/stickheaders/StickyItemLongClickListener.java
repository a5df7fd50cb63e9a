package com.drabetro.stickheaders;

import android.view.View;
import android.widget.AdapterView;

/***
 * Wrap item long click listener to return correct position when the list has
 * header views
 */
class StickyItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final StickyListHeadersListView listView;

    StickyItemLongClickListener(StickyListHeadersListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return listView.onItemLongClickListener != null && listView.onItemLongClickListener.onItemLongClick(parent, view, listView.adapterWrapper.toAdapterPosition(position), id);
    }
}
