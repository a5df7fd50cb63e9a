package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

/**
 * Logs in with a username, password and token on a worker thread. The response goes into
 * activity.responseJson and what 2 is posted, so the handler can tell it from a plain login's what
 * 0. What 4 is posted when offline.
 */
class LoginWithTokenThread extends Thread {
    final PadLoginActivity activity;
    private final String username;
    private final String password;
    private final String token;

    LoginWithTokenThread(PadLoginActivity activity, String username, String password, String token) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.token = token;
    }

    @Override
    public void run() {
        if (AppUtils.isNetworkAvailable(activity.activity)) {
            try {
                activity.responseJson = DrabeTro.getDataManager().loginWithToken(username, password, token);
                AppUtils.sendMessageWhat(activity.handler, 2);
            } catch (NoMoreDataException e) {
                // On NoMoreDataException nothing is posted, so the handler gets no reply for this
                // attempt.
                e.printStackTrace();
            }
        } else {
            AppUtils.sendMessageWhat(activity.handler, 4);
        }
    }
}
