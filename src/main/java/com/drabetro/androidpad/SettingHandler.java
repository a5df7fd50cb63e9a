/*
 * Runs on the UI thread and handles PadSetting by message code. Code 0 shows the local avatar
 * file, and 1 and 2 report the avatar upload. Code 3 redraws user info and 4 reports no
 * connection. Code 5 handles a login reply held in responseJson, 6 shows the cache size and 7
 * deletes the image cache. Code 5 can post 3 back to this handler.
 */
package com.drabetro.androidpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.model.UserInfo2;
import com.drabetro.exception.DataException;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class SettingHandler extends Handler {
    final PadSetting setting;

    SettingHandler(PadSetting padSetting) {
        this.setting = padSetting;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Decoded from profile's path and scaled, with filtering, to a fixed 80 by 80
                // pixels before display.
                Bitmap profile = ImageUtils.decodeFile(new File(setting.profile.getPath()));
                profile = Bitmap.createScaledBitmap(profile, 80, 80, true);
                setting.avatarView.setImageBitmap(profile);
                break;
            case 1:
                setting.showToast(R.string.message_avatar_uploading);
                // After the upload toast, onResume is called directly to reload the screen's
                // state.
                setting.onResume();
                break;
            case 2:
                setting.showToast(R.string.message_avatar_uploading_fail);
                break;
            case 3:
                setting.showUserInfo(setting.userInfo);
                break;
            case 4:
                setting.showToast(R.string.not_connected);
                break;
            case 5:
                JSONObject object;
                try {
                    // The reply must have state true; its data is then a JSON string parsed into
                    // UserInfo2. A false state toasts the server's message text instead.
                    if (Boolean.valueOf(setting.responseJson.getBoolean("state"))) {
                        object = new JSONObject(setting.responseJson.getString("data"));
                        setting.userInfo = new UserInfo2(object);
                        // A user is saved only if non-empty; then the keyboard over usernameInput
                        // is hidden and 3 is posted, so showUserInfo redraws with that user. An
                        // empty user shows nothing.
                        if (!AppUtils.isEmpty(setting.userInfo)) {
                            AppUtils.saveUserInfo(setting.activity, setting.userInfo);
                            setting.showToast(R.string.login_success);
                            InputMethodManager imm = (InputMethodManager)
                                    setting.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(setting.usernameInput.getWindowToken(), 0);
                            AppUtils.sendMessageWhat(setting.handler, 3);
                        }
                    } else {
                        AppUtils.showToast(setting.activity,
                                setting.responseJson.getString("message"));
                    }
                } catch (JSONException | DataException e) {
                    setting.showToast(R.string.action_failed);
                }
                break;
            case 6:
                setting.cacheSizeView.setText(ImageUtils.formatSize(setting.cacheSizeMb) + "M");
                break;
            case 7:
                // The cache path may be a plain file or a directory, and each is removed its own
                // way before the toast. If the path does not exist, nothing is shown.
                File file = new File(ImageUtils.getCacheDirPath());
                if (file.exists()) {
                    if (!file.isDirectory()) {
                        if (file.delete()) {
                            // The shown size drops to 0.0M only after a successful delete.
                            setting.cacheSizeView.setText("0.0M");
                            setting.toast.setText(R.string.message_clear_cache_success);
                        } else {
                            setting.toast.setText(R.string.message_clear_cache_fail);
                        }
                        setting.toast.show();
                    } else {
                        if (AppUtils.deleteDirectory(file)) {
                            setting.cacheSizeView.setText("0.0M");
                            setting.toast.setText(R.string.message_clear_cache_success);
                        } else {
                            setting.toast.setText(R.string.message_clear_cache_fail);
                        }
                        setting.toast.show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
