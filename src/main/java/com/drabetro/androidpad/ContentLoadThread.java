/*
 * Loads the first page of the current channel in the background. It refreshes channel data,
 * fetches the content, replaces pendingItems and the stored news list, then posts 1 to
 * messageHandler when there is data or 9 when there is none.
 */
package com.drabetro.androidpad;

import java.util.List;

import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;

/**
 * 获取内容数据
 */
public class ContentLoadThread extends Thread {
	final PadHomeNew home;

	public ContentLoadThread(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void run() {
		home.loadChannelData();
		try {
			List<ContentItem> items = DrabeTro.getDataManager()
					.getContentList(home.activity, home.channelId, 1,
							"", "",
							false);
			// An empty result leaves pendingItems and the stored list untouched, so earlier data
			// stays in place.
			if (items.size() > 0) {
				home.pendingItems.clear();
				home.pendingItems.addAll(items);
				if (home.pendingItems.size() > 0) {
					// The stored list for channelId is cleared before saving, so afterwards it
					// holds only this page.
					DbUtils.clearNewsList(home.activity,
							home.channelId);
					DbUtils.saveNewsList(home.activity,
							home.pendingItems, home.channelId,
							home.channelName);
				}
				AppUtils.sendMessageWhat(home.messageHandler,
						1);
			} else {
				AppUtils.sendMessageWhat(home.messageHandler,
						9);
			}
		} catch (NoMoreDataException e) {
			// No data is treated like an empty list, so message 9 is posted.
			e.printStackTrace();
			AppUtils.sendMessageWhat(home.messageHandler,
					9);
		}
	}

}
