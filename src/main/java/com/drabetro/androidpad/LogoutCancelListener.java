/*
 * Negative button of PadSetting's logout dialog. It only dismisses the dialog, so the saved user
 * is kept.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final PadSetting setting;

    LogoutCancelListener(PadSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
