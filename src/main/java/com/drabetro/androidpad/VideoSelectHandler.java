package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

/**
 * Any message selects currentPage in the hot gallery. The message code is ignored.
 */
class VideoSelectHandler extends Handler {
    final PadVideos videos;

    VideoSelectHandler(PadVideos padVideos) {
        this.videos = padVideos;
    }

    public void handleMessage(Message message) {
        this.videos.hotGallery.setSelection(this.videos.currentPage);
    }
}
