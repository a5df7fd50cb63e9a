/*
 * Positive button of the logout dialog. It stores an empty UserInfo2 as the saved user, then calls
 * onResume on PadSetting directly to refresh that screen.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo2;
import com.drabetro.util.AppUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final PadSetting setting;

    LogoutConfirmListener(PadSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // set last login user to empty
        AppUtils.saveUserInfo(setting.activity, new UserInfo2());
        setting.onResume();
    }
}
