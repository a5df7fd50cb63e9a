/*
 * Runs on the UI thread and handles PadShare. Code 4 toasts not_connected, and 1 checks the share
 * reply held in lastShareText. Code 20 rechecks authorization, and 0 closes the screen if it is
 * already authorized. Each closing path finishes the activity, then applies the closing
 * transition.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

import com.drabetro.share.ShareDialog;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

class ShareHandler extends Handler {
    final PadShare share;

    ShareHandler(PadShare padShare) {
        this.share = padShare;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                AppUtils.showToast(share.activity, share.activity.getString(R.string.not_connected));
                break;
            case 1:
                // A null or empty reply counts as failure and is never parsed.
                if (AppUtils.isNullOrEmptyString(share.lastShareText)) {
                    AppUtils.showToast(share.activity, share.activity.getString(
                            R.string.share_action_desc_fail));
                    break;
                }
                try {
                    JSONObject jsonObject = new JSONObject(share.lastShareText);
                    // Success needs msg equal to ok; e.g. {"msg":"ok"} closes the screen. Any
                    // other value, a missing msg or unparsable text toasts share_action_desc_fail
                    // instead.
                    String result = String.valueOf(jsonObject.get("msg"));
                    if ("ok".equals(result)) {
                        AppUtils.showToast(share.activity, share.activity.getString(
                                R.string.share_action_desc_success));
                        share.activity.finish();
                        ShareHelper.setActivityTransition(share.activity, 1);
                    } else {
                        AppUtils.showToast(share.activity, share.activity.getString(
                                R.string.share_action_desc_fail));
                    }
                } catch (JSONException ex) {
                    AppUtils.showToast(share.activity, share.activity.getString(
                            R.string.share_action_desc_fail));
                }
                break;
            case 20:
                // shareReady is refreshed from ShareDialog.isAuthorized so a later code 0 can use
                // it. The screen closes only when authorized.
                share.shareReady = ShareDialog.isAuthorized();
                if (share.shareReady) {
                    share.activity.finish();
                    ShareHelper.setActivityTransition(share.activity, 1);
                }
                break;
            case 0:
                // Closes on the cached flag without asking ShareDialog again.
                if (share.shareReady) {
                    share.activity.finish();
                    ShareHelper.setActivityTransition(share.activity, 1);
                }
                break;
            default:
                break;
        }
    }
}
