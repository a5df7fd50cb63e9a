/*
 * Runnable that returns a child pager and its page indicator to the first page and shows the first
 * cached video's title.
 */
package com.drabetro.androidpad;

import android.widget.TextView;

import com.drabetro.model.VideoItem;
import com.drabetro.view.PageIndicatorView;
import com.drabetro.view.VideoChildViewPager;

class VideoResetRunnable implements Runnable {
    private final TextView titleView;
    final PadVideos videos;

    private final VideoChildViewPager pager;
    private final PageIndicatorView indicator;

    VideoResetRunnable(PadVideos padVideos, VideoChildViewPager videoChildViewPager, PageIndicatorView pageIndicatorView, TextView textView) {
        this.videos = padVideos;
        this.pager = videoChildViewPager;
        this.indicator = pageIndicatorView;
        this.titleView = textView;
    }

    public void run() {
        this.pager.setCurrentItem(0);
        this.indicator.setCurrentPage(0);
        // Reads item 0, so cachedVideos must hold at least one video when this runs. The pager,
        // the indicator and the title then all refer to the same first video.
        VideoItem videoItem = (VideoItem) videos.cachedVideos.get(0);
        titleView.setText(videoItem.getTitle());
    }
}
