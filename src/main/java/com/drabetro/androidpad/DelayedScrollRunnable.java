/*
 * Resets PadHomeMore's banner pager to its first page when run.
 */
package com.drabetro.androidpad;

class DelayedScrollRunnable implements Runnable {
    final PadHomeMore more;

    DelayedScrollRunnable(PadHomeMore padHomeMore) {
        more = padHomeMore;
    }

    public void run() {
        more.viewPager.setCurrentItem(0);
    }
}
