/*
 * Loads one page of a channel's content off the UI thread for HomeChannelFragment and applies it
 * on the UI thread. loadData runs from doInBackground and either fetches the next page
 * (refreshFromTop false) or refreshes the first page. It leaves its outcome in loaded and append.
 * publishResults runs from onPostExecute, merges loaded into newsItems, completes both refresh
 * indicators and sends message 1 to messageHandler.
 */
package com.drabetro.androidpad.second;

import android.content.Context;
import android.os.AsyncTask;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ContentItem;
import com.drabetro.model.ToggleSetting;
import com.drabetro.util.AppUtils;

import java.util.List;

class PageLoadTask extends AsyncTask<Void, Void, String[]> {
	final HomeChannelFragment home;
	/** The page loaded on the worker thread, put into newsItems on the UI thread (the list's adapter reads it). */
	private List<ContentItem> loaded;
	/**
	 * Set true only by a successful next-page load; otherwise it stays false, so refresh results
	 * replace the list.
	 */
	private boolean append;
	
	PageLoadTask(HomeChannelFragment homeChannelFragment) {
		this.home = homeChannelFragment;
	}

	@Override
	protected void onPostExecute(String[] result) {
		publishResults(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void publishResults(String[] result) {
		// A null loaded (nothing new, no more data, or a caught exception) leaves the list
		// untouched, but the indicators below are still completed.
		if (loaded != null) {
			if (!append) {
				home.newsItems.clear();
			}
			home.newsItems.addAll(loaded);
			home.newsAdapter.notifyDataSetChanged();
		}
		home.refreshList.onPullDownRefreshComplete();
		home.refreshList.onPullUpRefreshComplete();
		home.refreshList.setHasMoreData(home.hasMore);
		home.updateRefreshTime();
		AppUtils.sendMessageWhat(home.messageHandler, 1);
		super.onPostExecute(result);
	}

	protected String[] loadData(Void[] params) {

		if (!home.refreshFromTop) {// 加载更多
			try {
				List<ContentItem> cachedItems = home.newsAdapter.loadNextPage(null);
				if (!AppUtils.isEmpty(cachedItems) && cachedItems.size() > 0) {
					loaded = cachedItems;
					append = true;
					ToggleSetting info = DbUtils.getDetailRefreshInfo((Context) home.activity, home.channelId);
					home.hasMore = info.isEnabled();
				} else {
					home.hasMore = false;
				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
			}
		} else {// 刷新：仅当首条内容变化时替换列表
			if (AppUtils.isEmpty(DrabeTro.getDataManager())) {
				((DrabeTro) home.activity.getApplicationContext()).initDataManager();
			}
			home.fetchChannels();
			try {
				List<ContentItem> homItems = DbUtils.getNewsList(home.activity, home.channelId);
				List<ContentItem> newItems = home.newsAdapter.loadFirstPage(null);
				ToggleSetting toggle = DbUtils.getDetailRefreshInfo((Context) home.activity, home.channelId);
				if (!AppUtils.isEmpty(newItems) && newItems.size() > 0) {
					if (homItems.size() > 0) {
						ContentItem ni = (ContentItem) newItems.get(0);
						ContentItem oi = (ContentItem) homItems.get(0);
						// Replaces the list only when the first new item's directory differs from
						// the first cached item's; matching directories mean nothing new arrived.
						if (!ni.getDirectory().equals(oi.getDirectory())) {
							loaded = newItems;
							home.hasMore = toggle.isOn();
							// Sets the adapter's page to 2 after the first page has been loaded.
							home.newsAdapter.setPage(2);
						}
					} else {
						loaded = newItems;
						home.hasMore = toggle.isOn();
						home.newsAdapter.setPage(2);
					}
				}
			} catch (Exception e) {
			}

		}
		// Always null; publishResults works from loaded instead.
		return null;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return loadData(params);
	}
}
