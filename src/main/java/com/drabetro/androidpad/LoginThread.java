package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

/**
 * Logs in with a username and password on a worker thread. The response goes into
 * activity.responseJson and what 0 is posted, or what 4 when the network is unavailable.
 */
class LoginThread extends Thread {
    final PadLoginActivity activity;
    private final String username;
    private final String password;

    LoginThread(PadLoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        if (AppUtils.isNetworkAvailable(activity.activity)) {
            try {
                // The response is stored before the message so the handler can parse it.
                activity.responseJson = DrabeTro.getDataManager().login(username, password);
                AppUtils.sendMessageWhat(activity.handler, 0);
            } catch (NoMoreDataException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.sendMessageWhat(activity.handler, 4);
        }
    }
}
