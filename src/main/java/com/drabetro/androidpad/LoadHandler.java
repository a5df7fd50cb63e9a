/*
 * Moves PadHomeMore's pager to more.position for any message; the message contents are ignored.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
    final PadHomeMore more;
    
    LoadHandler(PadHomeMore padHomeMore) {
        more = padHomeMore;
    }

    public void handleMessage(Message message) {
        more.viewPager.setCurrentItem(more.position);
    }
}
