/*
 * Forwards to PadHomeMore.startLoading so the call can be posted or scheduled.
 */
package com.drabetro.androidpad;

class DataLoader implements Runnable {
    final PadHomeMore more;

    DataLoader(PadHomeMore padHomeMore) {
        more = padHomeMore;
    }

    public void run() {
        more.startLoading();
    }
}
