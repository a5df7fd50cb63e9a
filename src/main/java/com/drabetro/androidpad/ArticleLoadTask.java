/*
 * Loads one page of articles off the UI thread and merges it into the shared article list on the
 * UI thread. fetchArticles runs in the background and leaves its page in loaded and append.
 * publishResult then replaces or extends articleList, refreshes the adapter and the
 * pull-to-refresh view, and posts message 8 to messageHandler. detail.isFirstLoad decides whether
 * the first or the next page is requested. detail.isRefreshing is set from the category's refresh
 * setting when a page is kept, and to false when a later page is empty or throws
 * NoMoreDataException.
 */
package com.drabetro.androidpad;

import android.os.AsyncTask;

import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ContentItem;
import com.drabetro.model.ToggleSetting;
import com.drabetro.util.AppUtils;

import java.util.List;

class ArticleLoadTask extends AsyncTask {
	final PadArticaleDetail detail;
	/** The page loaded on the worker thread, put into articleList on the UI thread (the list's adapter reads it). */
	private List loaded;
	/**
	 * Stays false on the first-load path, so a fetched first page replaces the list instead of
	 * being added to it.
	 */
	private boolean append;

	ArticleLoadTask(PadArticaleDetail paramPadArticaleDetail) {
		super();
		this.detail = paramPadArticaleDetail;
	}

	protected void publishResult(String[] paramArrayOfString) {
		// A null page leaves the list untouched, but the refresh views below are still reset. That
		// happens when nothing was fetched, an exception was caught, or the first page was
		// dropped.
		if (loaded != null) {
			if (!append) {
				detail.articleList.clear();
			}
			detail.articleList.addAll(loaded);
			detail.articleAdapter.notifyDataSetChanged();
		}
		detail.pullRefreshListView.onPullDownRefreshComplete();
		detail.pullRefreshListView.onPullUpRefreshComplete();
		detail.pullRefreshListView.setHasMoreData(detail.isRefreshing);
		detail.updateRefreshTime();
		AppUtils.sendMessageWhat(detail.messageHandler,
				8);
		super.onPostExecute(paramArrayOfString);
	}

	protected String[] fetchArticles(Void[] arrayOfVoid) {
		ToggleSetting localToggleSetting = null;

		if (!detail.isFirstLoad) {
			try {

				List localList2 = this.detail.articleAdapter.loadNextPage(null);
				if ((!AppUtils.isEmpty(localList2)) && (localList2.size() > 0)) {
					loaded = localList2;
					append = true;
					localToggleSetting = DbUtils.getNewsRefreshInfo(
							this.detail.activity, PadArticaleDetail.categoryId);
					this.detail.isRefreshing = localToggleSetting.isEnabled();
				} else {
					this.detail.isRefreshing = false;
				}

			} catch (NoMoreDataException localNoMoreDataException) {
				this.detail.isRefreshing = false;
				localNoMoreDataException.printStackTrace();
			}

		}

		else {
			try {
				List localList1 = DbUtils.getSlides(this.detail.activity,
						PadArticaleDetail.categoryId);
				List localList2 = this.detail.articleAdapter.loadFirstPage(null);
				localToggleSetting = DbUtils.getNewsRefreshInfo(
						this.detail.activity, PadArticaleDetail.categoryId);

				if ((AppUtils.isEmpty(localList2)) || (localList2.size() <= 0))
					return null;

				if (localList1.size() > 0) {
					ContentItem localContentItem2 = (ContentItem) localList2
							.get(0);
					ContentItem localContentItem1 = (ContentItem) localList1
							.get(0);

					// A first page is kept only when its first item's directory differs from the
					// first slide's. When they match, loaded stays null and the list keeps its
					// contents.
					if (!localContentItem2.getDirectory().equals(
							localContentItem1.getDirectory())) {
						loaded = localList2;
						this.detail.isRefreshing = localToggleSetting.isOn();
						this.detail.articleAdapter.setPageSize(2);
					}

				} else {
					loaded = localList2;
					this.detail.isRefreshing = localToggleSetting.isOn();
					this.detail.articleAdapter.setPageSize(2);
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}

		// Always returns null; the result travels through the loaded and append fields instead.
		return null;
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfObject) {
		return fetchArticles((Void[]) paramArrayOfObject);
	}

	@Override
	protected void onPostExecute(Object paramObject) {
		publishResult((String[]) paramObject);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
