package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

/**
 * Login from the settings screen. Stores the response and posts what 5 for parsing, or what 4 when
 * offline or when the server gives no reply.
 */
class CheckLoginThread extends Thread {
    final PadSetting setting;
    private final String username;
    private final String password;

    CheckLoginThread(PadSetting padSetting, String username, String password) {
        this.setting = padSetting;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        if (AppUtils.isNetworkAvailable(setting.activity)) {
            try {
                setting.responseJson = DrabeTro.getDataManager().login(username, password);
                AppUtils.sendMessageWhat(setting.handler, 5);
            } catch (NoMoreDataException e) {
                e.printStackTrace();
                AppUtils.sendMessageWhat(setting.handler, 4);
            }
        } else {
            AppUtils.sendMessageWhat(setting.handler, 4);
        }
    }
}
