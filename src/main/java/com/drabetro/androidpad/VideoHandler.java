/*
 * Message-driven controller for the video screen, running on the looper of the thread that created
 * it. Each message code updates PadVideos state and toggles the loading bar, the list layout and
 * the refresh view. Code 10 checks the network and starts a VideoLoadTask thread, which posts 3 or
 * 9 to videos.uiHandler. Code 3 appends historyList to videoList and posts 1. Code 1 posts 5,
 * which builds a new VideoPagerAdapter and schedules a page update. Code 11 resets the state and
 * shows only the cached videos.
 */
package com.drabetro.androidpad;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;

class VideoHandler extends Handler {

    final PadVideos videos;

    VideoHandler(PadVideos padVideos) {
        this.videos = padVideos;
    }

    @Override
    public void handleMessage(Message message) {
        // Codes not listed here fall to default and are ignored.
        switch (message.what) {
            default:
                break;
            case 10:
                if (AppUtils.isNetworkAvailable(this.videos.activity)) {
                    // The fetch runs on a separate thread, and its results come back only as
                    // messages.
                    new Thread(new VideoLoadTask(this)).start();
                } else {
                    // Without a network, the error toast of code 6 is the only effect.
                    AppUtils.sendMessageWhat(this.videos.uiHandler, 6);
                }
                break;
            case 5:

                // Rebuilding the pager always returns to the first page.
                this.videos.loadIndex = 0;
                // firstPageSize is static and shared: landscape gives 5, any other orientation 9.
                // It is set before the adapter is built because the cached-list constructor reads
                // it.
                if (this.videos.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    PadVideos.firstPageSize = 5;
                else {
                    PadVideos.firstPageSize = 9;
                }
                // Without cached videos every page is a grid. With them, page 0 holds the cached
                // videos and the items beyond firstPageSize are paged after it.
                if (!this.videos.hasCachedVideos()) {
                    this.videos.helper = new VideoPagerAdapter(this.videos, this.videos.getSupportFragmentManager(), this.videos.videoList);
                } else {
                    this.videos.helper = new VideoPagerAdapter(this.videos, this.videos.getSupportFragmentManager(), this.videos.videoList, this.videos.cachedVideos);
                }
                this.videos.homePager.setAdapter(this.videos.helper);
                // VideoPageUpdater runs 100 ms later rather than here. It selects page loadIndex
                // and writes the counter.
                this.videos.uiHandler.postDelayed(new VideoPageUpdater(this), 100L);

                break;
            case 8:
                this.videos.loadingBar.setVisibility(View.GONE);
                this.videos.listLayout.setVisibility(View.GONE);
                this.videos.refreshView.setVisibility(View.VISIBLE);
                break;
            case 9:
                this.videos.toast.setText(R.string.no_data);
                this.videos.toast.show();
                break;
            case 12:
                this.videos.loadingBar.setVisibility(View.GONE);
                this.videos.listLayout.setVisibility(View.VISIBLE);
                this.videos.refreshView.setVisibility(View.VISIBLE);
                break;
            case 7:
                this.videos.loadingBar.setVisibility(View.GONE);
                this.videos.listLayout.setVisibility(View.VISIBLE);
                this.videos.refreshView.setVisibility(View.GONE);
                break;
            case 6:
                this.videos.toast.setText(R.string.error_internet);
                this.videos.toast.show();
                break;
            case 2:
                this.videos.loadingBar.setVisibility(View.GONE);
                this.videos.listLayout.setVisibility(View.GONE);
                this.videos.refreshView.setVisibility(View.VISIBLE);
                this.videos.toast.setText(R.string.system_busy);
                this.videos.toast.show();
                break;
            case 4:
                // The refresh view replaces the list only when neither fetched nor cached videos
                // exist. Otherwise the current content stays and only the toast appears.
                if (!this.videos.hasVideos && !this.videos.hasCachedVideos()) {
                    this.videos.loadingBar.setVisibility(View.GONE);
                    this.videos.listLayout.setVisibility(View.GONE);
                    this.videos.refreshView.setVisibility(View.VISIBLE);
                }
                this.videos.toast.setText(R.string.error_internet);
                this.videos.toast.show();
                break;
            case 1:
                // Marks fetched data as present, which case 4 checks.
                this.videos.hasVideos = true;
                this.videos.loadingBar.setVisibility(View.GONE);
                this.videos.listLayout.setVisibility(View.VISIBLE);
                this.videos.refreshView.setVisibility(View.GONE);
                AppUtils.sendMessageWhat(this.videos.uiHandler, 5);
                break;

            case 3:
                // Incremented before videoList grows, so the next VideoLoadTask passes the new
                // displayMode to getVideoList.
                this.videos.displayMode = this.videos.displayMode + 1;
                // Items are appended rather than replaced, so each load adds to what earlier loads
                // brought.
                this.videos.videoList.addAll(this.videos.historyList);
                AppUtils.sendMessageWhat(this.videos.uiHandler, 1);
                break;
            case 11:
                // Resets the values later loads read: displayMode back to 1 and the page index to
                // 0.
                this.videos.hasVideos = false;
                this.videos.loadIndex = 0;
                this.videos.displayMode = 1;
                this.videos.loadingBar.setVisibility(View.GONE);
                this.videos.listLayout.setVisibility(View.VISIBLE);
                this.videos.refreshView.setVisibility(View.GONE);
                if (this.videos.hasCachedVideos()) {
                    // Mode 1 gives a two-page adapter, the cached-videos page plus the trailing
                    // empty page. Without cached videos the current adapter is left in place.
                    this.videos.helper = new VideoPagerAdapter(this.videos, this.videos.getSupportFragmentManager(), this.videos.cachedVideos, 1);
                    this.videos.homePager.setAdapter(this.videos.helper);
                    this.videos.uiHandler.postDelayed(new VideoPageUpdaterDelayed(this), 100L);
                }
                break;
        }
    }
}
