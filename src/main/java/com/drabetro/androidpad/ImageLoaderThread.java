/*
 * Fetches the "more" banner list into more.list, then posts what 1 to build the banner pager, or
 * what 5 when the list is empty. Both exceptions are only printed, so no message is posted and
 * more.list keeps its previous value.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.util.AppUtils;

class ImageLoaderThread implements Runnable {
    final PadHomeMore more;

    ImageLoaderThread(PadHomeMore padHomeMore) {
        more = padHomeMore;
    }

    public void run() {
        try {
            more.list = DrabeTro.getDataManager().getBannerList(more.activity, 0, 0, "more");
            if (!AppUtils.isEmpty(more.list)) {
                AppUtils.sendMessageWhat(more.pageHandler, 1);
            }
            else {
                AppUtils.sendMessageWhat(more.pageHandler, 5);
            }
        } catch (NoMoreDataException e) {
            e.printStackTrace();
        } catch (NoNewDataException e) {
            e.printStackTrace();
        }
    }
}
