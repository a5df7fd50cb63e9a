/*
 * Forwards each multi-choice action mode callback to the list view's own listener, returning false
 * or doing nothing when none is set. Only checked-state changes need their position translated.
 * The listener is read from the list view on every call, so replacing it takes effect at once.
 */
package com.drabetro.stickheaders;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

/***
 * Wrap MultiChoice listener to return correct position when the list has header
 * views
 */
class StickyMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

	final StickyListHeadersListView listView;

	StickyMultiChoiceListener(StickyListHeadersListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return listView.multiChoiceModeListener != null ? listView.multiChoiceModeListener.onActionItemClicked(mode, item) : false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false when no listener is set makes the framework abort creating the action
		// mode.
		return listView.multiChoiceModeListener != null ? listView.multiChoiceModeListener.onCreateActionMode(mode, menu) : false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		if (listView.multiChoiceModeListener != null) {
			listView.multiChoiceModeListener.onDestroyActionMode(mode);
		}
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode,
	    int position, long id, boolean checked) {
		if (listView.multiChoiceModeListener != null) {
			// Converts the list position, which includes header views, into the wrapped adapter's
			// index before the listener sees it.
			int newPosition = listView.adapterWrapper.toAdapterPosition(position);
			listView.multiChoiceModeListener.onItemCheckedStateChanged(mode, newPosition, id, checked);
		}
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return listView.multiChoiceModeListener != null ? listView.multiChoiceModeListener.onPrepareActionMode(mode, menu) : false;
	}
}
