/*
 * Refreshes PadWeibo's feed list through feedAdapter, with pageData as the cursor each fetch
 * starts from and moves on to. canComment holds whether the last page had items and sets the
 * list's load-more flag. The background step only fills pendingList and pendingReplace. updateUi
 * then applies them, closes the refresh indicators and sends 1 after a first-page load or 2 after
 * a next-page load.
 */
package com.drabetro.androidpad;

import android.os.AsyncTask;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.CommentList;
import com.drabetro.util.AppUtils;

import java.util.List;

/**
 * Loads feed pages off the UI thread and puts them into weiboList on it. canShare true loads the
 * first page; false appends the next page.
 */
class WeiboRefreshTask extends AsyncTask {
	final PadWeibo weibo;
	private List pendingList;
	/**
	 * True for a first-page load, which clears weiboList before the new items are added.
	 */
	private boolean pendingReplace;

	WeiboRefreshTask(PadWeibo weibo) {
		this.weibo = weibo;
	}

	/**
	 * Runs on the UI thread, and it is the only place this task changes weiboList.
	 */
	protected void updateUi(String[] result) {
		if (this.pendingList != null) {
			if (this.pendingReplace) {
				this.weibo.weiboList.clear();
			}
			this.weibo.weiboList.addAll(this.pendingList);
		}
		this.weibo.refreshListView.onRefreshComplete();
		this.weibo.refreshListView.onLoadComplete();
		this.weibo.refreshListView.setHasMoreData(this.weibo.canComment);
		this.weibo.updateListRefreshTime();
		if (this.weibo.canShare) {
			AppUtils.sendMessageWhat(this.weibo.handler, 1);
		} else {
			AppUtils.sendMessageWhat(this.weibo.handler, 2);
		}

		super.onPostExecute(result);
	}

	protected String[] loadWeibo(Void... params) {
		if (!this.weibo.canShare) {
			try {
				List list = this.weibo.feedAdapter.loadNextPage(this.weibo.pageData);
				// A next page with no items sets canComment false so the list stops offering more;
				// a null result or an exception leaves it unchanged.
				if (!AppUtils.isEmpty(list) && list.size() > 0) {
					this.weibo.pageData = (CommentList) list.get(0);
					if (!AppUtils.isEmpty(this.weibo.pageData) && this.weibo.pageData.getList().size() > 0) {
						this.pendingList = this.weibo.pageData.getList();
						this.weibo.canComment = true;
					} else {
						this.weibo.canComment = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {
				List list = this.weibo.feedAdapter.loadFirstPage(this.weibo.pageData);
				if (!AppUtils.isEmpty(list) && list.size() > 0) {
					CommentList page = (CommentList) list.get(0);
					if (!AppUtils.isEmpty(page) && page.getList().size() > 0) {
						if (this.weibo.weiboList.size() > 0) {
							this.pendingReplace = true;
							this.weibo.pageData = page;
							this.pendingList = this.weibo.pageData.getList();
						} else {
							this.pendingReplace = true;
							this.weibo.pageData = page;
							this.pendingList = this.weibo.pageData.getList();
						}

						if (this.pendingList.size() > 0) {
							this.weibo.canComment = true;
						} else {
							this.weibo.canComment = false;
						}
					}
				} else {
					// A null or empty first-page result sends 6 from the worker thread;
					// pendingList stays null, so updateUi keeps the current items.
					AppUtils.sendMessageWhat(this.weibo.handler, 6);
				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadWeibo((Void[]) params);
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
