/*
 * Opens the detail screen for a tapped banner in PadHome's top list, passing its content id, the
 * current category id and an offline flag. Type 1 banners open without a network check. Other
 * types need a network connection and show a toast otherwise.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class GuideItemClickListener implements AdapterView.OnItemClickListener {
    final PadHome home;

    GuideItemClickListener(PadHome padHome) {
        home = padHome;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        Intent intent = new Intent();
        ContentItem banner = (ContentItem) home.topList.get(i);
        if (!banner.getUrl().contains("http")
                && banner.getUrl().contains("offline"))
            intent.putExtra("offlilne", true);
        else
            intent.putExtra("offlilne", false);
        intent.putExtra("contentid", banner.getContentId());
        intent.putExtra("catid", home.currentCategoryId);

        if (banner.getType() == 1) {
            ShareHelper.startDetailActivity(home.activity, intent, banner.getType());
        }
        else {
            if (AppUtils.isNetworkAvailable(home.activity)) {
                ShareHelper.startDetailActivity(home.activity, intent, banner.getType());
            }
            else {
                AppUtils.showToast(home.activity, home.activity.getString(R.string.network_not_available));
            }
        }
    }
}
