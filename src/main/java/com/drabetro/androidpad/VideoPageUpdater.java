/*
 * Runnable that VideoHandler posts after setting a new pager adapter. It selects page loadIndex
 * and writes the one-based counter, so loadIndex 0 with pageCount 3 gives "1/3".
 */
package com.drabetro.androidpad;

class VideoPageUpdater implements Runnable {
    final VideoHandler holder;

    VideoPageUpdater(VideoHandler handler) {
        this.holder = handler;
    }

    public void run() {
        this.holder.videos.homePager.setCurrentItem(this.holder.videos.loadIndex);
        (this.holder.videos.titleText).setText(new StringBuilder(String.valueOf(this.holder.videos.loadIndex + 1)).append("/").append(this.holder.videos.pageCount).toString());
    }
}
