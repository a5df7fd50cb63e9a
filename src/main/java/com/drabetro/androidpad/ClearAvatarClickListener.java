package com.drabetro.androidpad;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo2;
import com.drabetro.util.AppUtils;

/**
 * Positive button of the clear-avatar confirmation. It resets avatarChanged, saves the stored user
 * info with an empty avatar path, and removes the bitmap from the avatar view.
 */
class ClearAvatarClickListener implements DialogInterface.OnClickListener {
    final AvatarPickerClickListener picker;

    ClearAvatarClickListener(AvatarPickerClickListener pickerClickListener) {
        this.picker = pickerClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Resetting the flag before saving means a cleared avatar is not treated as a pending
        // change.
        picker.setting.avatarChanged = false;
        UserInfo2 userInfo = AppUtils.getUserInfo(picker.setting.activity);
        userInfo.setAvatarPath("");
        AppUtils.saveUserInfo(picker.setting.activity, userInfo);
        // A null bitmap leaves the view showing no image.
        picker.setting.avatarView.setImageBitmap(null);
    }
}
