/*
 * Loads the adapter's next page off the UI thread, appends it to the fragment's topics through
 * showTopics and asks the fragment's handler to redraw. An empty page changes nothing, and
 * NoMoreDataException only prints its trace.
 */
package com.drabetro.view.special;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

import java.util.List;

class AppendTopicsThread extends Thread {
	final HeaderRefreshRunnable parent;

	AppendTopicsThread(HeaderRefreshRunnable r) {
		parent = r;
	}

	@Override
	public void run() {
		try {
			List appendTopics = parent.fragment.adapter.loadNextPage(null);
			if (!AppUtils.isEmpty(appendTopics)) {
				parent.fragment.showTopics(appendTopics, false);
				AppUtils.sendMessageWhat(parent.fragment.handler, parent.fragment.MSG_LOAD_FIRST_PAGE);
			}
		} catch (NoMoreDataException e) {
			e.printStackTrace();
		}
	}
}
