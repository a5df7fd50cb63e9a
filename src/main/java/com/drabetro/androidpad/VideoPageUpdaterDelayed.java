/*
 * Runnable that VideoHandler posts after switching to the cached-only adapter. It selects page
 * loadIndex and shows loadIndex + 1 over pageCount, which after that reset reads "1/1".
 */
package com.drabetro.androidpad;

class VideoPageUpdaterDelayed implements Runnable {
    final VideoHandler holder;

    VideoPageUpdaterDelayed(VideoHandler handler) {
        this.holder = handler;
    }

    public void run() {
        this.holder.videos.homePager.setCurrentItem(this.holder.videos.loadIndex);
        (this.holder.videos.titleText).setText(new StringBuilder(String.valueOf(this.holder.videos.loadIndex + 1)).append("/").append(this.holder.videos.pageCount).toString());
    }
}
