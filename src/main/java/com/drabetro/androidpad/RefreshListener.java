/*
 * Routes a pull event by the mode of PadHome's refresh view: mode 1 posts a RefreshDelayRunnable
 * and mode 2 posts a LoadMoreDelayRunnable, each after 10 ms. Other modes do nothing.
 */
package com.drabetro.androidpad;

import com.drabetro.pull.OnRefreshListener;
import com.drabetro.util.AppUtils;

class RefreshListener implements OnRefreshListener {
    final PadHome home;

    RefreshListener(PadHome padHome) {
        home = padHome;
    }

    @Override
    public void onRefresh() {
        switch (home.refreshScrollView.getCurrentMode()) {
        case 1: // '\001'
            home.refreshScrollView.postDelayed(new RefreshDelayRunnable(this),
                    10L);
            break;

        case 2: // '\002'
            AppUtils.logDebug("down to up");
            home.refreshScrollView.postDelayed(new LoadMoreDelayRunnable(this),
                    10L);
            break;

        default:
            break;
        }
    }
}
