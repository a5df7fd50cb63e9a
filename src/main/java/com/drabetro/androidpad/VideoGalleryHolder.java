/*
 * Caches a gallery cell's thumbnail and play button, so VideoGalleryAdapter can rebind recycled
 * cells.
 */
package com.drabetro.androidpad;

import android.widget.Button;
import android.widget.ImageView;

class VideoGalleryHolder {
    ImageView imageView;
    Button buttonView;

    final VideoGalleryAdapter owner;

    VideoGalleryHolder(VideoGalleryAdapter adapter) {
        this.owner = adapter;
    }
}
