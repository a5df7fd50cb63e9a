/*
 * Refreshes the home screen's current category from the network and mirrors the result into the
 * shared cachedList and the local database.
 */
package com.drabetro.androidpad;

import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

import java.util.List;

/**
 * Loads page 1 of the current category in the background. It posts what 1 when data arrives and
 * what 9 for an empty list.
 */
public class HomeLoadThread extends Thread {
    final PadHome home;

    public HomeLoadThread(PadHome padHome) {
        home = padHome;
    }

    public void run() {
        home.loadData();
        try {
            List refresh = DrabeTro.getDataManager()
                    .getContentList(home.activity, home.currentCategoryId, 1, "", "", false);
            // An empty result leaves cachedList and the saved rows untouched.
            if (refresh.size() > 0) {
                home.cachedList.clear();
                home.cachedList.addAll(refresh);
                if (home.cachedList.size() > 0) {
                    // The category's saved rows are cleared before the new page is saved, so the
                    // database holds only this latest page.
                    DbUtils.clearNewsList(home.activity, home.currentCategoryId);
                    DbUtils.saveNewsList(home.activity, home.cachedList, home.currentCategoryId, home.currentName);
                }
                AppUtils.sendMessageWhat(home.handler, 1);
            }
            else {
                AppUtils.sendMessageWhat(home.handler, 9);
            }
        } catch (NoMoreDataException e) {
            // A NoMoreDataException posts no message, so the handler gets nothing back from this
            // load.
            e.printStackTrace();
        }
    }
}
