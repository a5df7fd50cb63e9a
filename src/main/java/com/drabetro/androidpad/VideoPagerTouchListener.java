/*
 * Forwards a touch to a VideoChildViewPager only when it falls inside that pager's local visible
 * rectangle, and returns the pager's result. Touches elsewhere return false and are left to the
 * view this listener is attached to.
 */
package com.drabetro.androidpad;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.drabetro.view.VideoChildViewPager;

class VideoPagerTouchListener implements View.OnTouchListener {

    private final VideoChildViewPager pager;
    final PadVideos videos;

    VideoPagerTouchListener(PadVideos padVideos, VideoChildViewPager videoChildViewPager) {
        this.videos = padVideos;
        this.pager = videoChildViewPager;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        Rect rect = new Rect();
        this.pager.getLocalVisibleRect(rect);
        if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY()))
            return this.pager.dispatchTouchEvent(motionEvent);
        return false;
    }
}
