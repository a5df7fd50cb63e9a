/*
 * Loads author lists for PadWeibo into selectedList. On first load it fetches from cursor "0" and
 * replaces the list if the result is non-empty. On later loads it uses the last item's source as
 * the cursor and appends the result on the UI thread. updateUi then closes the grid's refresh
 * indicators and sends 9 when the list has items, or 11 when it is empty.
 */
package com.drabetro.androidpad;

import android.os.AsyncTask;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.AuthorInfo;
import com.drabetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class WeiboListTask extends AsyncTask {
	final PadWeibo weibo;
	/**
	 * Holds a next page fetched in the background until updateUi appends it on the UI thread.
	 */
	private List pendingList;

	WeiboListTask(PadWeibo weibo) {
		this.weibo = weibo;
	}

	protected void updateUi(String[] result) {
		if (this.pendingList != null) {
			this.weibo.selectedList.addAll(this.pendingList);
			this.pendingList = null;
		}
		this.weibo.gridAdapter.notifyDataSetChanged();
		this.weibo.refreshGridView.onRefreshComplete();
		this.weibo.refreshGridView.onLoadComplete();
		this.weibo.refreshGridView.setHasMoreData(this.weibo.hasMore);
		this.weibo.updateGridRefreshTime();
		if (this.weibo.selectedList.size() > 0) {
			AppUtils.sendMessageWhat(this.weibo.handler, 9);
		} else {
			AppUtils.sendMessageWhat(this.weibo.handler, 11);
		}

		super.onPostExecute(result);
	}

	protected String[] loadWeiboList(Void... params) {
		if (!this.weibo.isFirstLoad) {
			try {
				List list = new ArrayList();
				if (this.weibo.selectedList.size() > 0) {
					AuthorInfo last = (AuthorInfo) this.weibo.selectedList.get(this.weibo.selectedList.size() - 1);
					// A missing or "0" source on the last item means nothing is fetched; a source
					// "S" requests getWeiboList("S", tabMode, pageSize).
					if (!AppUtils.isNullOrEmptyString(last.getSource()) &&
					    !"0".equals(last.getSource())) {
						list = DrabeTro.getDataManager().getWeiboList(last.getSource(), this.weibo.tabMode, this.weibo.pageSize);
						if (!AppUtils.isEmpty(list) && list.size() > 0) {
							this.pendingList = list;
						}
					}
				} else {
					// With an empty list, the first page is fetched and assigned here, on the
					// worker thread.
					this.weibo.selectedList = DrabeTro.getDataManager().getWeiboList(String.valueOf(0), this.weibo.tabMode, this.weibo.pageSize);
				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
			}
		} else {
			try {
				List list = new ArrayList();
				list = DrabeTro.getDataManager().getWeiboList(String.valueOf(0), this.weibo.tabMode, this.weibo.pageSize);
				if (list.size() > 0) {
					this.weibo.selectedList = list;
				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadWeiboList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.updateUi((String[]) result);
	}
}
