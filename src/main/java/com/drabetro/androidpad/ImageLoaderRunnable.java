/*
 * Loads the more screen's app grid. When a network is available it defers to
 * PadHomeMore.refreshData. When offline it parses the cached app JSON into more.items and posts
 * what 2 so the grid is rebuilt.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoNewDataException;
import com.drabetro.model.AppItem;
import com.drabetro.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ImageLoaderRunnable implements Runnable {
    final PadHomeMore more;

    ImageLoaderRunnable(PadHomeMore padHomeMore) {
        more = padHomeMore;
    }

    public void run() {
        String result = AppUtils.getAllApp(more.activity);
        if (AppUtils.isNetworkAvailable(more.activity)) {
            more.refreshData();
        }
        else if (!AppUtils.isNullOrEmptyString(result)) {
            try {
                // What 5 first sets pager or back-button visibility from the banner list, before
                // the grid data is parsed.
                AppUtils.sendMessageWhat(more.pageHandler, 5);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("state")) {
                    JSONArray json = jsonObject.getJSONArray("data");
                    int length = json.length();
                    // An empty data array throws into the catch, which posts what 4 like any parse
                    // error, so the old items stay.
                    if (length == 0)
                        throw new NoNewDataException();
                    if (length != 0) {
                        // Items are cleared only once a non-empty array is known, then refilled in
                        // array order.
                        more.items.clear();
                        for (int index = 0; index < length; index++) {
                            more.items.add(new AppItem(json.getJSONObject(index)));
                        }

                    }
                    if (more.items.size() > 0 && !AppUtils.isEmpty(more.items)) {
                        AppUtils.sendMessageWhat(more.pageHandler, 2);
                    }
                }
            } catch (Exception e) {
                AppUtils.sendMessageWhat(more.pageHandler, 4);
            }
            return;
        }
        else {
            // With no network and no cache, what 4 shows the network toast and refreshData is
            // still called.
            AppUtils.sendMessageWhat(more.pageHandler, 4);
            more.refreshData();
        }

    }

}
