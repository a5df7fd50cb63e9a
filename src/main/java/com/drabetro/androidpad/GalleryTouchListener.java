/*
 * Forwards a touch to the HotVideoGallery only when its point lies inside the gallery's local
 * visible rectangle, and returns the gallery's result. Touches outside that area return false and
 * are left to the view this listener is attached to.
 */
package com.drabetro.androidpad;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.drabetro.view.HotVideoGallery;

class GalleryTouchListener implements View.OnTouchListener {
    private final HotVideoGallery gallery;
    final PadVideos videos;

    GalleryTouchListener(PadVideos padVideos, HotVideoGallery hotVideoGallery) {
        this.videos = padVideos;
        this.gallery = hotVideoGallery;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A new Rect is filled on every touch, so the check always uses the gallery's current
        // visible area.
        Rect rect = new Rect();
        this.gallery.getLocalVisibleRect(rect);
        // The float coordinates are truncated to ints before the containment test.
        if (rect.contains((int) event.getX(), (int) event.getY())) {
            return this.gallery.dispatchTouchEvent(event);
        }
        return false;
    }
}
