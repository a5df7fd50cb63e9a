/*
 * Starts or stops PushService with the application context, based on the isStarted flag in the
 * DrabeTroService preferences. The service starts when that flag was never written.
 */
package com.drabetro.androidpad;

import com.drabetro.service.pad.PushService;

class GuideLoadTask implements Runnable {
    final PadHome home;

    GuideLoadTask(PadHome padHome) {
        home = padHome;
    }

    public void run() {
        boolean isStarted = home.getSharedPreferences("DrabeTroService", 0)
            .getBoolean("isStarted", true);

        if (isStarted)
            PushService.startPushService(home.getApplicationContext());
        else
            PushService.stopPushService(home.getApplicationContext());
    }
}
