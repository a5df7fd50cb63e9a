/*
 * Runnable that moves the video pager to loadIndex and sets the title to a one-based "page/total"
 * counter. For example, loadIndex 2 with pageCount 5 shows "3/5".
 */
package com.drabetro.androidpad;

class VideoCounterUpdater implements Runnable {
    final PadVideos videos;

    VideoCounterUpdater(PadVideos padVideos) {
        this.videos = padVideos;
    }

    public void run() {
        this.videos.homePager.setCurrentItem(this.videos.loadIndex);
        (this.videos.titleText).setText(new StringBuilder(String.valueOf(this.videos.loadIndex + 1))
                .append("/").append(this.videos.pageCount).toString());
    }
}
