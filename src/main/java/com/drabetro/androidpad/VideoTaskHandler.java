/*
 * Any message, whatever its contents, makes PadVideos's hot gallery select the page stored in
 * currentPage.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

class VideoTaskHandler extends Handler {
    final PadVideos videos;

    VideoTaskHandler(PadVideos padVideos) {
        this.videos = padVideos;
    }

    public void handleMessage(Message message) {
        this.videos.hotGallery.setSelection(this.videos.currentPage);
    }
}
