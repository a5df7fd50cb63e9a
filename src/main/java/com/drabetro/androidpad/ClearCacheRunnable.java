package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * Clears all app caches on a worker thread, then posts what 7.
 */
class ClearCacheRunnable implements Runnable {
    final PadSetting setting;

    ClearCacheRunnable(PadSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        try {
            AppUtils.clearAllCache(setting.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message is posted even when clearing throws, so the handler is always told that the
        // work has ended.
        AppUtils.sendMessageWhat(setting.handler, 7);
    }
}
