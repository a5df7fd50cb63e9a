/*
 * Loads the next page of PadHome cards on its own thread and reports through the home handler. An
 * empty result or NoMoreDataException posts what 8. Otherwise the cards are appended to cardList,
 * what 0 is posted and currentPage advances.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

import java.util.List;

class LoadMoreThread extends Thread {
    final LoadMoreDelayRunnable delayRunnable;

    LoadMoreThread(LoadMoreDelayRunnable loadMoreDelayRunnable) {
        delayRunnable = loadMoreDelayRunnable;
    }

    public void run() {
        try {
            // Both an AppUtils.isEmpty result and a size of zero lead to what 8 with cardList
            // unchanged.
            List more = delayRunnable.listener.home
                    .loadMoreItems(null);
            if (AppUtils.isEmpty(more) || more.size() <= 0) {
                AppUtils.sendMessageWhat(
                        delayRunnable.listener.home.handler,
                        8);
                return;
            }
            else {
                delayRunnable.listener.home.cardList.addAll(more);
                AppUtils.sendMessageWhat(
                        delayRunnable.listener.home.handler, 0);
                delayRunnable.listener.home.currentPage++;
            }
        } catch (NoMoreDataException nomoredataexception) {
            AppUtils.sendMessageWhat(
                    delayRunnable.listener.home.handler, 8);
        }
    }
}
