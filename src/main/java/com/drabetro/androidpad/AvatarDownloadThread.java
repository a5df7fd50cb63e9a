/*
 * Downloads the user's avatar on its own thread. It stores the image in setting.profile, then
 * posts what 0 to setting.handler. When the network is unavailable or any step throws, nothing is
 * posted and the trace is printed.
 */
package com.drabetro.androidpad;

import com.drabetro.model.UserInfo2;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

class AvatarDownloadThread extends Thread {
    final PadSetting setting;
    private final UserInfo2 userInfo;

    AvatarDownloadThread(PadSetting setting, UserInfo2 userInfo) {
        this.setting = setting;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        try {
            if (AppUtils.isNetworkAvailable(setting.activity)) {
                try {
                    // The result is stored before the message is sent, so the handler already sees
                    // the new profile when it handles what 0.
                    setting.profile = ImageUtils.downloadImage(userInfo.getAvatarUrl());
                    AppUtils.sendMessageWhat(setting.handler, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
