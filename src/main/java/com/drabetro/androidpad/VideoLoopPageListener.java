/*
 * Follows the selected page of the home pager. It stores the page as loadIndex and shows a
 * one-based "page/total" counter. The trailing page is the exception: there the listener steps
 * back one page and posts code 10 to load more videos.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

class VideoLoopPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final PadVideos videos;

    VideoLoopPageListener(PadVideos padVideos) {
        this.videos = padVideos;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The last page is a placeholder: step back and request the next batch
        if (position == this.videos.pendingCount - 1) {
            // With pendingCount 4, reaching page 3 sends the pager back to page 2. Selecting page
            // 2 calls onPageSelected again, and that call updates loadIndex and the counter.
            this.videos.homePager.setCurrentItem(position - 1);
            AppUtils.sendMessageWhat(this.videos.uiHandler, 10);
            return;
        }
        this.videos.loadIndex = position;
        (this.videos.titleText).setText(new StringBuilder(String.valueOf(this.videos.loadIndex + 1)).append("/").append(this.videos.pageCount).toString());
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }
}
