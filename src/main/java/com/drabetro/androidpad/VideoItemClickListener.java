/*
 * Opens the detail screen for a gallery item, but only when the clicked view is already selected.
 * A click on any other view does nothing. The position wraps onto cachedVideos with a modulo,
 * matching the endless gallery.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.VideoItem;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final PadVideos videos;

    VideoItemClickListener(PadVideos padVideos) {
        this.videos = padVideos;
    }

    public void onItemClick(AdapterView adapterView, View view,
                            int position, long id) {
        if (view.isSelected()) {
            VideoItem videoItem = (VideoItem)
                    videos.cachedVideos.get(position % this.videos.cachedVideos.size());
            this.videos.openDetail(videoItem.getContentId());
        }
    }
}
