package com.drabetro.stickheaders;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Shows the list selector as soon as a press is detected, redrawing only the selector's refreshed
 * bounds rather than the whole wrapper.
 */
class WrapperGestureListener extends GestureDetector.SimpleOnGestureListener {

    final StickyListHeadersListViewWrapper wrapper;

    WrapperGestureListener(StickyListHeadersListViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        wrapper.selectorVisible = true;
        wrapper.invalidate(wrapper.getRefreshedSelectorBounds());
    }
}
