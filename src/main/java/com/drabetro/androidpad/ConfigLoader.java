/*
 * Initialises the share SDK with the PadHomeActivity's activity; any exception is printed and
 * swallowed, so run always returns normally.
 */
package com.drabetro.androidpad;

import com.drabetro.util.ShareHelper;

class ConfigLoader implements Runnable {
    final PadHomeActivity activity;

    ConfigLoader(PadHomeActivity padHomeActivity) {
        activity = padHomeActivity;
    }

    public void run() {
        try {
            ShareHelper.initShareSdk(activity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
