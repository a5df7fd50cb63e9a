/*
 * Keeps a page indicator and a title in step with a pager over cachedVideos. The selected page is
 * mapped onto the list with a modulo, so pages past the end repeat the videos.
 */
package com.drabetro.androidpad;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.drabetro.model.VideoItem;
import com.drabetro.view.PageIndicatorView;

class VideoPageChangeListener implements ViewPager.OnPageChangeListener {

    private final TextView titleView;
    private final PageIndicatorView indicator;

    final PadVideos videos;

    VideoPageChangeListener(PadVideos padVideos, PageIndicatorView pageIndicatorView,
            TextView textView) {
        this.videos = padVideos;
        this.indicator = pageIndicatorView;
        this.titleView = textView;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int selected) {
        // Page 7 with 3 cached videos shows item 1. The modulo needs a non-empty cachedVideos.
        int position = selected % this.videos.cachedVideos.size();
        VideoItem videoItem = (VideoItem) this.videos.cachedVideos.get(position);
        this.indicator.setCurrentPage(position);
        this.titleView.setText(videoItem.getTitle());
    }
}
