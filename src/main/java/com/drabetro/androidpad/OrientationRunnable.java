/*
 * Keeps a PadHomeMore reference; run performs no action when executed.
 */
package com.drabetro.androidpad;

class OrientationRunnable implements Runnable {
    final PadHomeMore more;

    OrientationRunnable(PadHomeMore padHomeMore) {
        more = padHomeMore;
    }

    public void run() {
    }

}
