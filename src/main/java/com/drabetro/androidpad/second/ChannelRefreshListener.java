/*
 * Handles the refresh list's pull gestures. With a network available, it records the pull
 * direction on the shared fragment and starts a PageLoadTask. Without one, it hands code 8 to the
 * fragment's handler, which ends both refresh states and shows the no-network toast.
 */
package com.drabetro.androidpad.second;

import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.PullToRefreshListener;

class ChannelRefreshListener implements PullToRefreshListener {
	final HomeChannelFragment fragment;

	ChannelRefreshListener(HomeChannelFragment f) {
		fragment = f;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (AppUtils.isNetworkAvailable(fragment.activity)) {
			fragment.refreshFromTop = true;

			new PageLoadTask(fragment).execute();
		} else {
			AppUtils.sendMessageWhat(fragment.messageHandler, 8);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (AppUtils.isNetworkAvailable(fragment.activity)) {
			fragment.refreshFromTop = false;
			new PageLoadTask(fragment).execute();
		} else {
			AppUtils.sendMessageWhat(fragment.messageHandler, 8);
		}
	}
}
