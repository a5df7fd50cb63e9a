package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

/**
 * Adds up the sizes of three directories on a worker thread: the image cache directory, the app
 * files directory and the app cache directory. It stores the raw sum unconverted in
 * setting.cacheSizeMb, then posts what 6 so the handler can read it.
 */
class CacheSizeRunnable implements Runnable {
    final PadSetting setting;

    CacheSizeRunnable(PadSetting padSetting) {
        this.setting = padSetting;
    }

    @Override
    public void run() {
        long size = 0L;
        size += ImageUtils.getDirSize(ImageUtils.getCacheDirPath());
        size += ImageUtils.getDirSize(setting.activity.getFilesDir().getAbsolutePath());
        size += ImageUtils.getDirSize(setting.activity.getCacheDir().getAbsolutePath());
        setting.cacheSizeMb = size;
        AppUtils.sendMessageWhat(setting.handler, 6);
    }
}
