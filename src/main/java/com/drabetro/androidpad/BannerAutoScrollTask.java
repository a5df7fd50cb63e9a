/*
 * Moves the home banner's lastPosition one step forward, wrapping through topList.size(), so an
 * empty topList throws ArithmeticException. It then posts an empty message to refreshHandler so
 * the change is shown.
 */
package com.drabetro.androidpad;

class BannerAutoScrollTask implements Runnable {
    final PadHome home;

    BannerAutoScrollTask(PadHome padHome) {
        home = padHome;
    }

    public void run() {
        synchronized (home.guideGallery) {
            System.out.println((new StringBuilder()).append("currentItem: ")
                    .append(home.lastPosition).toString());
            // Advance to the next top item, wrapping around at the end.
            home.lastPosition = (home.lastPosition + 1)
                    % home.topList.size();
            home.refreshHandler.obtainMessage().sendToTarget();
            return;
        }
    }
}
