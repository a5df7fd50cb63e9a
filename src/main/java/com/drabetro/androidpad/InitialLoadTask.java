/*
 * Starts PadHome's category load, then posts what 5 to the home handler when a network is
 * available and what 4 when not.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

class InitialLoadTask implements Runnable {
    final PadHome home;

    InitialLoadTask(PadHome padHome) {
        home = padHome;
    }

    public void run() {
        home.startCategoryLoad();
        if (AppUtils.isNetworkAvailable(home.activity))
            AppUtils.sendMessageWhat(home.handler, 5);
        else
            AppUtils.sendMessageWhat(home.handler, 4);
    }
}
