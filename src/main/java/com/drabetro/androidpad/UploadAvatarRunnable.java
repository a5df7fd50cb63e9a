/*
 * Uploads an avatar file for the stored user on a worker thread. The server's user record replaces
 * the saved one, with its avatar path set to the local file. Then what 1 is posted to
 * setting.handler. An empty reply or an upload exception posts what 2.
 */
package com.drabetro.androidpad;

import com.drabetro.model.UserInfo2;
import com.drabetro.exception.HttpResponseException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.exception.ServiceException;
import com.drabetro.util.AppUtils;

import java.io.File;

/**
 * Uploads the avatar file for the saved user. Posts what 1 when a user comes back, or what 2 when
 * the returned user is empty or the upload fails.
 */
class UploadAvatarRunnable implements Runnable {
    final PadSetting setting;
    private final File file;

    UploadAvatarRunnable(PadSetting setting, File file) {
        this.setting = setting;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            UserInfo2 user = AppUtils.getUserInfo(setting.activity);
            // The user id comes from the saved user info, so a user must have been saved before
            // this runs.
            UserInfo2 userData = DrabeTro.getDataManager().uploadAvatar(file, user.getUserId());
            if (!AppUtils.isEmpty(userData)) {
                // The local path is written into the returned record before it is saved, so the
                // stored user points at the uploaded file on the device.
                userData.setAvatarPath(file.getAbsolutePath());
                AppUtils.saveUserInfo(setting.activity, userData);
                AppUtils.sendMessageWhat(setting.handler, 1);
            } else {
                AppUtils.sendMessageWhat(setting.handler, 2);
            }
        } catch (HttpResponseException e) {
            e.printStackTrace();
            AppUtils.sendMessageWhat(setting.handler, 2);
        } catch (NoMoreDataException e) {
            e.printStackTrace();
            AppUtils.sendMessageWhat(setting.handler, 2);
        } catch (ServiceException e) {
            e.printStackTrace();
            AppUtils.sendMessageWhat(setting.handler, 2);
        }
    }
}
