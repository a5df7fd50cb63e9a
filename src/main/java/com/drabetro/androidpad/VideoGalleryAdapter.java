/*
 * Adapter for a looping thumbnail gallery over the screen's cachedVideos. It reports
 * Integer.MAX_VALUE items and maps each position onto the list with a modulo, so the videos repeat
 * as the gallery scrolls. Each cell shows a thumbnail and a play button. The thumbnail comes
 * either from a URL through the shared image loader or from a local file. The play button opens
 * the video's detail screen. Cells are recycled through a VideoGalleryHolder stored as the view
 * tag.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.drabetro.model.VideoItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;

class VideoGalleryAdapter extends BaseAdapter {

    final PadVideos videos;

    VideoGalleryAdapter(PadVideos padVideos) {
        this.videos = padVideos;
    }

    // Effectively endless so the gallery can scroll in a loop
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public Object getItem(int position) {
        // Unlike getView, this does not wrap the position, so it only works for positions below
        // cachedVideos.size().
        return videos.cachedVideos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        VideoGalleryHolder viewHolder;
        if (convertView == null) {
            viewHolder = new VideoGalleryHolder(this);
            convertView = LayoutInflater.from(videos.activity).inflate(
                    R.layout.pad_video_hotlist_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.video_logo);
            viewHolder.buttonView = (Button) convertView.findViewById(R.id.gallery_play);
            // Each cell is DrabeTro.screenHeight wide and twice gridWidth tall.
            convertView.setLayoutParams(new Gallery.LayoutParams(DrabeTro.screenHeight,
                    PadHomeActivity.gridWidth * 2));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoGalleryHolder) convertView.getTag();
        }
        // With no cached videos the cell is returned unbound, which also keeps the modulo below
        // from dividing by zero.
        if (this.videos.cachedVideos.size() == 0) {
            return convertView;
        }
        // With 4 cached videos, position 10 shows item 10 % 4 = 2.
        VideoItem videoItem = (VideoItem) this.videos.cachedVideos.get(position
                % this.videos.cachedVideos.size());
        try {
            // A thumb containing "http" but not "offline" is loaded remotely, with default_video
            // as the placeholder. Any other thumb is treated as a local path and decoded only if
            // the file exists. Otherwise the view keeps whatever image it already had.
            if ((videoItem.getThumb().contains("http")) && (!(videoItem.getThumb().contains("offline")))) {
                AppUtils.displayImage(AppUtils.getImageLoader(), videoItem.getThumb(),
                        viewHolder.imageView, AppUtils.buildDisplayOptions(R.drawable.default_video));
            } else {
                File file = new File(videoItem.getThumb());
                if (file.exists()) {
                    Bitmap bitmap = ImageUtils.decodeFile(file);
                    viewHolder.imageView.setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            // Any exception in either branch, including a null thumb, falls back to loading the
            // thumb through the image loader.
            AppUtils.displayImage(AppUtils.getImageLoader(), videoItem.getThumb(), viewHolder.imageView,
                    AppUtils.buildDisplayOptions(R.drawable.default_video));
        }
        // A new listener is attached on every bind, so a recycled cell's button opens the video it
        // now shows.
        viewHolder.buttonView.setOnClickListener(new VideoPlayClickListener(this,
                videoItem));
        // FIT_XY stretches the thumbnail to fill the cell, ignoring its aspect ratio.
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }
}
