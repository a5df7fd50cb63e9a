/*
 * Reloads PadHome's current category on a worker thread. It calls loadData, fetches the first
 * page, replaces cachedList and cardList with it, rewrites the stored news for the category, posts
 * what 0 and resets currentPage to 1. An empty result or NoMoreDataException posts what 8 and
 * leaves both lists untouched.
 */
package com.drabetro.androidpad;

import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

import java.util.List;

class RefreshThread extends Thread {
    final RefreshDelayRunnable delayRunnable;

    RefreshThread(RefreshDelayRunnable refreshDelayRunnable) {
        delayRunnable = refreshDelayRunnable;
    }

    public void run() {
        // loadData runs before the fetch and still runs when the fetch then fails.
        delayRunnable.listener.home.loadData();
        try {
            List refresh = delayRunnable.listener.home
                    .loadRefreshItems(null);
            if (AppUtils.isEmpty(refresh) || refresh.size() <= 0) {
                AppUtils.sendMessageWhat(
                        delayRunnable.listener.home.handler, 8);
                return;
            }
            delayRunnable.listener.home.cachedList.clear();
            delayRunnable.listener.home.cachedList.addAll(refresh);
            // the cards shown (what 0 redraws) are the reloaded page
            delayRunnable.listener.home.cardList.clear();
            delayRunnable.listener.home.cardList.addAll(refresh);
            if (delayRunnable.listener.home.cachedList.size() > 0) {
                // Old rows for the category are cleared before saving, so the database holds only
                // this page rather than duplicates.
                DbUtils.clearNewsList(delayRunnable.listener.home.activity, delayRunnable.listener.home.currentCategoryId);
                DbUtils.saveNewsList(delayRunnable.listener.home.activity,
                        delayRunnable.listener.home.cachedList,
                        delayRunnable.listener.home.currentCategoryId,
                        delayRunnable.listener.home.currentName);
            }
            AppUtils
                    .sendMessageWhat(delayRunnable.listener.home.handler, 0);
            delayRunnable.listener.home.currentPage = 1;
        } catch (NoMoreDataException nomoredataexception) {
            AppUtils.sendMessageWhat(delayRunnable.listener.home.handler, 8);
        }
    }
}
