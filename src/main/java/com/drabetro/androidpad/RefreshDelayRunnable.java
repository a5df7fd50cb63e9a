/*
 * Starts a RefreshThread, moving the refresh work off the thread that runs this posted runnable.
 */
package com.drabetro.androidpad;

class RefreshDelayRunnable implements Runnable {
    final RefreshListener listener;

    RefreshDelayRunnable(RefreshListener refreshListener) {
        listener = refreshListener;
    }

    public void run() {
        new RefreshThread(this).start();
    }
}
