/*
 * After each global layout, swaps in the wrapper's header view if it was flagged as changed,
 * treating child index 1 as the header slot.
 */
package com.drabetro.stickheaders;

import android.view.ViewTreeObserver;

class WrapperLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final StickyListHeadersListViewWrapper wrapper;

	WrapperLayoutListener(StickyListHeadersListViewWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onGlobalLayout() {
		if (wrapper.headerChanged) {
			if (wrapper.getChildCount() > 1) {
				wrapper.removeViewAt(1);
			}
			if (wrapper.header != null) {
				wrapper.addView(wrapper.header);
			}
		}
		// Clearing the flag on every pass means the swap runs once per change.
		wrapper.headerChanged = false;
	}
}
