package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

/**
 * Fetches user info with the given credentials on a worker thread. It stores the result in
 * activity.userData, then posts what 1 to activity.handler.
 */
class FetchUserInfoRunnable implements Runnable {
    final PadLoginActivity activity;
    private final String username;
    private final String password;

    FetchUserInfoRunnable(PadLoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // userData is assigned before the message, so the handler reads the new value.
            activity.userData = DrabeTro.getDataManager().fetchUserInfo(username, password);
            AppUtils.sendMessageWhat(activity.handler, 1);
        } catch (NoMoreDataException e) {
            e.printStackTrace();
        }
    }
}
