/*
 * Relays adapter events to HorizontalListView. A change sets its dataChanged flag and an
 * invalidation calls reset. Both then redraw and request a layout.
 */
package com.drabetro.view;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalDataObserver(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	@Override
	public void onChanged() {
		// Holds the same monitor the gesture listener takes while changing scrollX.
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
