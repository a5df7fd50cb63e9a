/*
 * Starts a LoadMoreThread, moving the load-more work off the thread that runs this posted
 * runnable.
 */
package com.drabetro.androidpad;

class LoadMoreDelayRunnable implements Runnable {
    final RefreshListener listener;

    LoadMoreDelayRunnable(RefreshListener refreshListener) {
        listener = refreshListener;
    }

    public void run() {
        new LoadMoreThread(this).start();
    }
}
