/*
 * Play callback for the child pager. It uses the pager's current item as a direct index into
 * cachedVideos and opens that video's detail screen, so pager pages must match list positions one
 * to one.
 */
package com.drabetro.androidpad;

import com.drabetro.model.VideoItem;
import com.drabetro.view.VideoChildViewPager;
import com.drabetro.view.VideoPlayListener;

class VideoPlayCallback implements VideoPlayListener {

    private final VideoChildViewPager pager;

    final PadVideos videos;

    VideoPlayCallback(PadVideos padVideos, VideoChildViewPager videoChildViewPager) {
        this.videos = padVideos;
        this.pager = videoChildViewPager;
    }
    @Override
    public void onPlayClick() {
        VideoItem videoItem = (VideoItem) this.videos.cachedVideos.get(this.pager.getCurrentItem());
        this.videos.openDetail(videoItem.getContentId());
    }
}
