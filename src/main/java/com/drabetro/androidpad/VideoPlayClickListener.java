/*
 * Click handler for a gallery cell's play button. It keeps the VideoItem given at bind time and
 * opens that item's detail screen through the adapter's PadVideos.
 */
package com.drabetro.androidpad;

import android.view.View;

import com.drabetro.model.VideoItem;

class VideoPlayClickListener implements View.OnClickListener {

    final VideoGalleryAdapter adapter;

    private final VideoItem video;

    VideoPlayClickListener(VideoGalleryAdapter videoGalleryAdapter, VideoItem videoItem) {
        this.adapter = videoGalleryAdapter;
        this.video = videoItem;
    }

    public void onClick(View view) {
        this.adapter.videos.openDetail(this.video.getContentId());
    }
}
