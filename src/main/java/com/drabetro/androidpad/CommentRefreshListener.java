/*
 * Pull-to-refresh callbacks for the comment list. With network, they set loadMoreEnabled and run a
 * new CommentLoadTask: pull-down sets it true to reload the first page, and pull-up sets it false
 * to append the next page. Without network, code 22 is posted so the handler stops the refresh
 * animation and shows a toast.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.PullToRefreshListener;

class CommentRefreshListener implements PullToRefreshListener {
	final PadComment comment;

	CommentRefreshListener( PadComment comment) {
		this.comment = comment;
	}

	@Override
	public void onPullDown(PullToRefreshBase refreshView) {
		if (AppUtils.isNetworkAvailable( comment.activity)) {
			comment.loadMoreEnabled = true;
			new CommentLoadTask(comment).execute();
		} else {
			AppUtils.sendMessageWhat(comment.handler, 22);
		}
	}

	@Override
	public void onPullUp(PullToRefreshBase refreshView) {
		if (AppUtils.isNetworkAvailable(comment.activity)) {
			comment.loadMoreEnabled = false;
			new CommentLoadTask(comment).execute();

		} else {
			AppUtils.sendMessageWhat(comment.handler, 22);
		}
	}

}
