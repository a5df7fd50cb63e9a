/*
 * Starts a CommentLoadTask2 for each pull gesture when the network is up: a pull-down loads the
 * first page and a pull-up loads the next one. isLoadingPage is set before execute because the
 * task reads it in the background and again in onPostExecute. When offline, only message 7 is sent
 * and no task runs.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.PullToRefreshListener;

class DetailRefreshListener implements PullToRefreshListener {
	final PadWeiboDetail detail;

	DetailRefreshListener(PadWeiboDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPullDown(PullToRefreshBase view) {
		if (AppUtils.isNetworkAvailable(this.detail.activity)) {
			this.detail.isLoadingPage = true;
			(new CommentLoadTask2(this.detail)).execute(new Void[0]);
		} else {
			AppUtils.sendMessageWhat(this.detail.handler, 7);
		}
	}

	@Override
	public void onPullUp(PullToRefreshBase view) {
		if (AppUtils.isNetworkAvailable(this.detail.activity)) {
			this.detail.isLoadingPage = false;
			(new CommentLoadTask2(this.detail)).execute(new Void[0]);
		} else {
			AppUtils.sendMessageWhat(this.detail.handler, 7);
		}
	}
}
