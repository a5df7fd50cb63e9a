/*
 * Refreshes the home list in the background. It loads channel data and calls refreshItems(null). A
 * non-empty result replaces pendingItems, rewrites the stored news list for the channel, swaps
 * extraItems on the UI thread, posts 0 and sets pageNumber to 1. An empty result or
 * NoMoreDataException posts 8.
 */
package com.drabetro.androidpad;

import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;

import java.util.List;

class HomeListLoader extends Thread {

	final HomeLoadTrigger trigger;

	HomeListLoader(HomeLoadTrigger trigger) {
		this.trigger = trigger;
	}

	@Override
	public void run() {
		trigger.home.loadChannelData();
		try {
			final List<ContentItem> list = trigger.home.refreshItems(null);
			// The isEmpty check guards against a null list before size() is read.
			if (!AppUtils.isEmpty(list) && list.size() > 0) {
				trigger.home.pendingItems.clear();
				trigger.home.pendingItems.addAll(list);
				if (trigger.home.pendingItems.size() > 0) {
					DbUtils
							.clearNewsList(trigger.home.activity,
									trigger.home.channelId);
					DbUtils.saveNewsList(trigger.home.activity,
							trigger.home.pendingItems, trigger.home.channelId,
							trigger.home.channelName);
					// The list that the adapter reads changes on the UI thread.
					trigger.home.messageHandler.post(new Runnable() {
						public void run() {
							trigger.home.extraItems.clear();
							trigger.home.extraItems.addAll(list);
						}
					});
				}
				AppUtils.sendMessageWhat(trigger.home.messageHandler, 0);
				trigger.home.pageNumber = 1;
			} else {
				AppUtils.sendMessageWhat(trigger.home.messageHandler, 8);
			}
		} catch (NoMoreDataException e) {
			AppUtils.sendMessageWhat(trigger.home.messageHandler, 8);
		}
	}
}
