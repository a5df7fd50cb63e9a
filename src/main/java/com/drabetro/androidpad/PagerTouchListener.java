/*
 * Inspects no touch action and always returns false, so events still reach the pager's own
 * handling.
 */
package com.drabetro.androidpad;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
    final PadHomeMore more;
    
    PagerTouchListener(PadHomeMore padHomeMore) {
        more = padHomeMore;
    }

    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
        default:
            break;
        }
        return false;
    }
}
