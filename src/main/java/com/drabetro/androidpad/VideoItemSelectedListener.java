/*
 * Keeps the page indicator and the title in step with the gallery selection by wrapping the
 * position onto cachedVideos.
 */
package com.drabetro.androidpad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.model.VideoItem;
import com.drabetro.view.PageIndicatorView;

class VideoItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PadVideos videos;
    private final TextView titleView;
    private final PageIndicatorView indicator;

    VideoItemSelectedListener(PadVideos padVideos, PageIndicatorView indicatorView,
                              TextView textView) {
        this.videos = padVideos;
        this.indicator = indicatorView;
        this.titleView = textView;
    }

    public void onItemSelected(AdapterView adapterView, View view,
                               int position, long id) {
        // Position 13 with 5 videos selects item 3. The modulo needs a non-empty cachedVideos.
        int i = position % this.videos.cachedVideos.size();
        VideoItem videoItem = (VideoItem) this.videos.cachedVideos.get(i);
        this.indicator.setCurrentPage(i);
        this.titleView.setText(videoItem.getTitle());
    }

    /**
     * Nothing is cleared here, so the indicator and title keep their last values.
     */
    public void onNothingSelected(AdapterView adapterView) {
    }
}
