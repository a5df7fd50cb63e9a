/*
 * Background fetch for the video screen. It requests one batch of videos for the current
 * displayMode and requestPageSize and stores the result in historyList. It then posts to
 * uiHandler: 3 when items arrived, 9 when the result is null or empty.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

import java.util.List;

class VideoLoadTask implements Runnable {
    final VideoHandler holder;

    VideoLoadTask(VideoHandler handler) {
        this.holder = handler;
    }

    @Override
    public void run() {
        try {
            List loadedList = DrabeTro.getDataManager().getVideoList(this.holder.videos.activity, this.holder.videos.displayMode,
                    PadVideos.requestPageSize, "");
            // Stored before the check, so an empty result also replaces historyList.
            this.holder.videos.historyList = loadedList;
            if ((AppUtils.isEmpty(this.holder.videos.historyList)) || (!(this.holder.videos.historyList.size() > 0))) {
                AppUtils.sendMessageWhat(this.holder.videos.uiHandler, 9);
            } else {
                AppUtils.sendMessageWhat(this.holder.videos.uiHandler, 3);
            }
        } catch (NoMoreDataException e) {
            // On NoMoreDataException only the stack trace is printed and no message is posted.
            e.printStackTrace();
        }
    }
}
