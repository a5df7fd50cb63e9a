/*
 * Loads one page of comments for a PadWeiboDetail off the UI thread and merges it into
 * detail.comments on the UI thread. A pull-down (isLoadingPage true) fetches the first page and
 * replaces the list, while a pull-up fetches the page after detail.user and appends to it.
 * detail.user is the cursor each fetch starts from, and it moves to the page just loaded.
 * hasNextPage records whether that page had comments and drives the list's load-more state.
 */
package com.drabetro.androidpad;

import android.os.AsyncTask;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.CommentList2;
import com.drabetro.util.AppUtils;

import java.util.List;

class CommentLoadTask2 extends AsyncTask {
	final PadWeiboDetail detail;
	/** The page loaded on the worker thread, put into comments on the UI thread (the list's adapter reads it). */
	private List loaded;
	/**
	 * True only after a next-page load, so updateUi appends; a first-page load leaves it false and
	 * the old comments are cleared first.
	 */
	private boolean append;

	CommentLoadTask2(PadWeiboDetail detail) {
		this.detail = detail;
	}

	/**
	 * Runs on the UI thread through onPostExecute. The refresh indicators close even when nothing
	 * loaded, and the handler then gets 2 after a first-page load or 3 after a next-page load.
	 */
	protected void updateUi(String[] result) {
		if (loaded != null) {
			if (!append) {
				this.detail.comments.clear();
			}
			this.detail.comments.addAll(loaded);
			this.detail.commentAdapter.notifyDataSetChanged();
		}
		this.detail.refreshListView.onRefreshComplete();
		this.detail.refreshListView.onLoadComplete();
		this.detail.refreshListView.setHasMoreData(this.detail.hasNextPage);
		this.detail.updateRefreshTime();
		if (this.detail.isLoadingPage) {
			AppUtils.sendMessageWhat(this.detail.handler, 2);
		} else {
			AppUtils.sendMessageWhat(this.detail.handler, 3);
		}

		super.onPostExecute(result);
	}

	protected String[] loadComments(Void... params) {
		if (!this.detail.isLoadingPage) {
			try {
				List list = this.detail.commentAdapter.loadNextPage(this.detail.user);
				if (!AppUtils.isEmpty(list) && list.size() > 0) {
					CommentList2 page = (CommentList2) list.get(0);
					if (!AppUtils.isEmpty(page) && page.getComments().size() > 0) {
						this.detail.user = page;
						if (page.getComments().size() > 0) {
							loaded = page.getComments();
							append = true;
							this.detail.hasNextPage = true;
						} else {
							this.detail.hasNextPage = false;
						}
					} else {
						this.detail.hasNextPage = false;
					}
				} else {
					this.detail.hasNextPage = false;
				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
			}

		} else {
			try {
				List list = this.detail.commentAdapter.loadFirstPage(this.detail.user);
				if (!AppUtils.isEmpty(list) && list.size() > 0) {
					CommentList2 page = (CommentList2) list.get(0);
					if (!AppUtils.isEmpty(page) && page.getComments().size() > 0) {
						this.detail.user = page;
						loaded = page.getComments();
						this.detail.hasNextPage = true;
					} else {
						this.detail.hasNextPage = false;
					}
				} else {
					this.detail.hasNextPage = false;
				}
			} catch (NoMoreDataException e) {
				AppUtils.sendMessageWhat(this.detail.handler, 3);
			}
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs a Void[] argument: DetailRefreshListener passes new Void[0], while a bare
		// execute() would pass an Object[0] and throw ClassCastException.
		return this.loadComments((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.updateUi((String[]) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
