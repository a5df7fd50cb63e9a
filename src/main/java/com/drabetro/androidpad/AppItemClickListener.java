/*
 * Turns a tap on an app icon in the more screen's grid into navigation through the activity of the
 * GridAdapter's PadHomeMore. The item URL is matched against fixed app: keys, and each key opens
 * one pad screen. Camera and Weibo entries are gated on device and splash-data checks, http or
 * https URLs open a link screen carrying the URL, and anything else gets an invalid-link dialog.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

import com.drabetro.model.AppItem;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

class AppItemClickListener implements android.view.View.OnClickListener {
    final GridAdapter adapter;
    private final AppItem item;

    AppItemClickListener(GridAdapter gridAdapter, AppItem app) {
        adapter = gridAdapter;
        item = app;
    }

    /**
     * Keys are compared with equals in order, so only an exact value like "app:video" selects a
     * screen, and the first match ends the chain.
     */
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        // Set before branching, so every launched screen, the link screen included, gets isTab
        // false.
        localIntent.putExtra("isTab", false);
        if ("app:baoliao".equals(item.getUrl())) {
            localIntent.setClass(adapter.more.activity, PadBaoLiao.class);
            adapter.more.activity.startActivity(localIntent);
        }
        else if ("app:picture".equals(item.getUrl())) {
            localIntent.setClass(adapter.more.activity, padGroupPics.class);
            adapter.more.activity.startActivity(localIntent);
        }
        else if ("app:special".equals(item.getUrl())) {
            localIntent.setClass(adapter.more.activity, PadSpecials.class);
            adapter.more.activity.startActivity(localIntent);
        }
        else if ("app:video".equals(item.getUrl())) {
            localIntent.setClass(adapter.more.activity, PadVideos.class);
            adapter.more.activity.startActivity(localIntent);
        }
        else if ("app:qrcode".equals(item.getUrl())) {
            // Without a camera a camera_error toast is shown and no screen starts.
            if (AppUtils.hasCamera(adapter.more.activity)) {
                localIntent.setClass(adapter.more.activity, PadCaptureActivityPortrait.class);
                adapter.more.activity.startActivity(localIntent);
            }
            else {
                AppUtils.showToast(adapter.more.activity, adapter.more.activity.getString(R.string.camera_error));
            }
        }
        else if ("app:vote".equals(item.getUrl())) {
            localIntent.setClass(adapter.more.activity, PadVoteNew.class);
            adapter.more.activity.startActivity(localIntent);
        }
        else if ("app:activity".equals(item.getUrl())) {
            localIntent.setClass(adapter.more.activity, padAction.class);
            adapter.more.activity.startActivity(localIntent);
        }
        else if ("app:survey".equals(item.getUrl())) {
            localIntent.setClass(adapter.more.activity, PadSurveryNew.class);
            adapter.more.activity.startActivity(localIntent);
        }
        else if ("app:weibo".equals(item.getUrl())) {
            UserInfo localUserInfo = AppUtils.getSplashData(adapter.more.activity);
            // Both conditions are required: a state of 1 with an empty key still gets the
            // weibo_error dialog.
            if ((localUserInfo.getWeiboState() == 1) && (!AppUtils.isNullOrEmptyString(localUserInfo.getWeiboKey()))) {
                localIntent.setClass(adapter.more.activity, PadWeibo.class);
                adapter.more.activity.startActivity(localIntent);
            }
            else {
                AppUtils.showAlertDialog(adapter.more.activity, adapter.more.activity.getString(R.string.error), adapter.more.activity.getString(R.string.weibo_error));
            }
        }
        else if (item.getUrl().contains("http://") || item.getUrl().contains("https://")) {
            localIntent.putExtra("content", item.getUrl());
            localIntent.setClass(adapter.more.activity, PadLinkErWeiMa.class);
            adapter.more.activity.startActivity(localIntent);
        }
        else {
            AppUtils.showAlertDialog(adapter.more.activity, adapter.more.activity.getString(R.string.error), adapter.more.activity.getString(R.string.invalid_link));
        }
    }
}
