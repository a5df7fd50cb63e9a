/*
 * Reads the channel's cached comments and stored news list from the local database off the UI
 * thread. It sends code 3 or 7 to the load handler depending on whether comments exist. The
 * finally block also runs when the comment read fails, refilling pendingItems from the stored list
 * and sending code 1 so the list is rebuilt.
 */
package com.drabetro.androidpad;

import com.drabetro.cache.DbUtils;
import com.drabetro.util.AppUtils;

class PadHomeNewDataThread extends Thread {
	final PadHomeNew activity;
	
	PadHomeNewDataThread(final PadHomeNew padHomeNew) {
		super();
		this.activity = padHomeNew;
	}
	
	public void run() {
		activity.messageHandler.sendEmptyMessage(8);
		
		try {
			activity.cachedItems = DbUtils.getComments(activity.activity, activity.channelId);
			
			if (activity.cachedItems.size() > 0) {
				AppUtils.sendMessageWhat(activity.loadHandler, 3);
			} else {
				AppUtils.sendMessageWhat(activity.loadHandler, 7);
			}
		} catch (Exception e) {
			return;
		}finally {
			activity.fixedItems = DbUtils.loadNewsList(activity.activity, activity.channelId);
			activity.pendingItems.clear();
			activity.pendingItems.addAll(activity.fixedItems);
			AppUtils.sendMessageWhat(activity.messageHandler, 1);
		}
	}
}
