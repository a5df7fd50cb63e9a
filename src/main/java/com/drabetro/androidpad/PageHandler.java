/*
 * Applies background load results to PadHomeMore's views, keyed by message.what. What 1 installs a
 * banner pager over more.list and restarts auto-scroll, and what 2 installs the app grid over
 * more.items. What 4 and 5 choose between the pager and a back button, with 4 also showing a
 * network toast. Other codes are ignored.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class PageHandler extends Handler {
    final PadHomeMore more;

    PageHandler(PadHomeMore padHomeMore) {
        more = padHomeMore;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
        case 1: // '\001'
            more.backButton.setVisibility(View.GONE);
            more.viewPager.setVisibility(View.VISIBLE);
            more.pagerAdapter = new HomeBannerPagerAdapter(more,
                    more.list);
            more.viewPager.setAdapter(more.pagerAdapter);
            // Any previous scheduler is shut down first, so repeated what 1 messages do not leave
            // several auto-scroll tasks running.
            if (!AppUtils.isEmpty(more.scheduler))
                more.scheduler.shutdown();
            more.scheduler = Executors
                    .newSingleThreadScheduledExecutor();
            // The first scroll runs after 1 second, then one runs every 3 seconds.
            more.scheduler.scheduleAtFixedRate(
                    new PadHomeMoreAutoScrollTask(more), 1L, 3L,
                    TimeUnit.SECONDS);
            more.pagerAdapter.notifyDataSetChanged();
            break;

        case 2: // '\002'
            more.gridAdapter = new GridAdapter(more,
                    more.items);
            more.gridView.setAdapter(more.gridAdapter);
            more.gridAdapter.notifyDataSetChanged();
            break;

        case 4: // '\004'
            // When banners are already loaded the pager stays visible, so an offline result keeps
            // the last banners instead of showing the back button.
            if (more.list.size() > 0) {
                more.backButton.setVisibility(View.GONE);
                more.viewPager.setVisibility(View.VISIBLE);
            }
            else {
                more.backButton.setVisibility(View.VISIBLE);
                more.viewPager.setVisibility(View.GONE);
            }
            AppUtils.showToast(more.activity, more.getString(R.string.network_not_available));

            break;

        case 5: // '\005'
            if (more.list.size() > 0) {
                more.backButton.setVisibility(View.GONE);
                more.viewPager.setVisibility(View.VISIBLE);
            }
            else {
                more.backButton.setVisibility(View.VISIBLE);
                more.viewPager.setVisibility(View.GONE);
            }
            break;
        }
    }
}
