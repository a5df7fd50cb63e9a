/*
 * Fragment pager for the video screen that also sizes the paging. Each constructor computes
 * pageCount, the number of real pages shown in the counter, and pendingCount, which adds one
 * trailing EmptyStateFragment and is what getCount returns. Both counts live on PadVideos and are
 * shared with the page listeners. When hasExtra is set, page 0 is a VideoPagerFragment in tab mode
 * and a VideoGalleryFragment otherwise. The remaining pages are grids, except the trailing one.
 */
package com.drabetro.androidpad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drabetro.view.VideoGalleryFragment;
import com.drabetro.view.VideoGridFragment;
import com.drabetro.view.VideoPagerFragment;
import com.drabetro.view.special.EmptyStateFragment;

import java.util.List;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Set by the mode and cached-list constructors. It turns page 0 from a grid into a pager or
     * gallery fragment.
     */
    private boolean hasExtra;
    private int listSize;
    final PadVideos videos;
    /**
     * Mode 1 gives content only on page 0. Any other value uses the normal layout.
     */
    private int mode;

    public VideoPagerAdapter(PadVideos padVideos, FragmentManager fragmentManager, List videoList) {
        super(fragmentManager);
        this.videos = padVideos;
        this.hasExtra = false;
        this.mode = 0;
        this.hasExtra = false;
        // The page count is the list size divided by rowPageSize, rounded up. With rowPageSize 6,
        // 13 items give pageCount 3 and pendingCount 4. Zero items give pageCount 0 and only the
        // trailing page.
        int i = videoList.size();
        if (videoList.size() % PadVideos.rowPageSize == 0) {
            this.videos.pendingCount = (i / PadVideos.rowPageSize);
        } else {
            this.videos.pendingCount = (1 + i / PadVideos.rowPageSize);
        }
        this.videos.pageCount = (this.videos.pendingCount);
        // One trailing page that triggers loading more
        this.videos.pendingCount += 1;
    }

    public VideoPagerAdapter(PadVideos padVideos, FragmentManager fragmentManager, List videoList,
                             int mode) {
        super(fragmentManager);
        this.videos = padVideos;
        this.hasExtra = false;
        this.mode = 0;

        this.hasExtra = true;
        // The list is not read here: there is always one real page plus the trailing page.
        this.videos.pageCount = (1);
        this.videos.pendingCount = (1 + this.videos.pageCount);
        this.mode = mode;

    }

    public VideoPagerAdapter(PadVideos padVideos, FragmentManager fragmentManager, List videoList, List cachedList) {
        super(fragmentManager);
        this.videos = padVideos;
        // extraPage stays 1 only when cached videos exist and videoList holds more than
        // firstPageSize items.
        int extraPage = 1;
        this.hasExtra = false;
        this.mode = 0;
        this.hasExtra = true;
        this.listSize = cachedList.size();
        int i;
        // The first page shows the cached videos plus the first items of the list
        if (this.listSize != 0) {
            // With cached videos, firstPageSize 9, 20 items and rowPageSize 6: i is 11, which
            // gives 2 grid pages. Adding extraPage gives pageCount 3 and pendingCount 4.
            if (videoList.size() > PadVideos.firstPageSize) {
                i = -PadVideos.firstPageSize + videoList.size();
            } else {
                // With firstPageSize or fewer items, all of them are paged as grids and no extra
                // page is counted.
                i = videoList.size();
                extraPage = 0;
            }
        } else {
            i = videoList.size();
            extraPage = 0;
        }

        if (i % PadVideos.rowPageSize == 0) {
            this.videos.pendingCount = (i / PadVideos.rowPageSize);
        } else {
            this.videos.pendingCount = (1 + i / PadVideos.rowPageSize);
        }
        this.videos.pendingCount += extraPage;
        this.videos.pageCount = (this.videos.pendingCount);
        this.videos.pendingCount += 1;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment generatedFragment = null;
        // In mode 1 only index 0 gets content. Every other index, including the trailing one, is
        // an EmptyStateFragment with its hint shown.
        if (this.mode == 1) {
            if (index == 0) {
                if (this.videos.inTabMode) {
                    return VideoPagerFragment.newInstance(index);
                }
                generatedFragment = VideoGalleryFragment.newInstance(index);
            } else {
                EmptyStateFragment emptyStateFragment = new EmptyStateFragment();
                emptyStateFragment.setHideHint(false);
                generatedFragment = emptyStateFragment;
            }
        } else if (index == 0) {
            if (hasExtra) {
                if (this.videos.inTabMode) {
                    return VideoPagerFragment.newInstance(index);
                }
                generatedFragment = VideoGalleryFragment.newInstance(index);
            } else {
                generatedFragment = VideoGridFragment.newInstance(index);
            }
        } else if (index == -1 + this.videos.pendingCount) {
            EmptyStateFragment emptyStateFragment = new EmptyStateFragment();
            emptyStateFragment.setHideHint(false);
            generatedFragment = emptyStateFragment;
        } else {
            generatedFragment = VideoGridFragment.newInstance(index);
        }
        return generatedFragment;
    }

    @Override
    public int getCount() {
        // Read live from PadVideos, so a later constructor call changes the count this adapter
        // reports.
        return videos.pendingCount;
    }
}
