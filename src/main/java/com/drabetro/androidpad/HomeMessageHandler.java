/*
 * Rebuilds the home banner header on the UI thread. Codes 2 and 3 bind cachedItems to a new
 * GalleryAdapter, restart a single-thread scheduler that runs AutoScrollTask every 3 seconds, and
 * set the page count and a selection listener. Code 2 first takes the banners from channelResult,
 * while code 3 reuses the cached ones. Code 4 hides the progress bar, posts 9 or 11 and toasts
 * that the network is unavailable; code 7 hides the header.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

import com.drabetro.adapter.GalleryAdapter;
import com.drabetro.util.AppUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class HomeMessageHandler extends Handler {

	final PadHomeNew home;

	HomeMessageHandler(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			home.headerLayout.setVisibility(android.view.View.VISIBLE);
			// Code 2 takes fresh banners from channelResult.getItems(). The header is hidden when there
			// are none.
			home.cachedItems = home.channelResult.getItems();
			if (AppUtils.isEmpty(home.cachedItems)
					|| home.cachedItems.size() == 0) {
				home.headerLayout.setVisibility(android.view.View.GONE);
			} else {
				home.headerLayout.setVisibility(android.view.View.VISIBLE);
			}
			home.dataAdapter = new GalleryAdapter(home.activity,home.activity,home.cachedItems);
			home.guideGallery.setAdapter(home.dataAdapter);
			// The previous scheduler is shut down before a new one is made, so the old timer stops
			// scheduling further scrolls after each rebuild.
			if (!AppUtils.isEmpty(home.scheduler)) {
				home.scheduler.shutdown();
			}
			home.scheduler = Executors.newSingleThreadScheduledExecutor();
			// The first scroll comes 2 seconds after a fresh load and then every 3 seconds; the
			// reload path in code 3 starts after 1 second.
			home.scheduler.scheduleAtFixedRate(
					new AutoScrollTask(home), 2, 3,
					TimeUnit.SECONDS);
			home.dataAdapter.notifyDataSetChanged();
			home.pageIndicator.setTotalPage(home.cachedItems.size());
			home.guideGallery
					.setOnItemSelectedListener(new FirstLoadSelectListener(this));
			break;
		case 3:
			if (!AppUtils.isEmpty(home.cachedItems)
					&& home.cachedItems.size() != 0) {
				home.headerLayout.setVisibility(android.view.View.VISIBLE);
			} else {
				home.headerLayout.setVisibility(android.view.View.GONE);
			}
			home.dataAdapter = new GalleryAdapter(home.activity,home.activity,home.cachedItems);
			home.guideGallery.setAdapter(home.dataAdapter);
			if (!AppUtils.isEmpty(home.scheduler)) {
				home.scheduler.shutdown();
			}
			home.scheduler = Executors.newSingleThreadScheduledExecutor();
			home.scheduler.scheduleAtFixedRate(
					new AutoScrollTask(home), 1, 3,
					TimeUnit.SECONDS);
			home.dataAdapter.notifyDataSetChanged();
			home.pageIndicator.setTotalPage(home.cachedItems.size());
			home.guideGallery
					.setOnItemSelectedListener(new ReloadSelectListener(this));
			break;
		case 4:
			if (!AppUtils.isEmpty(home.cachedItems)
					&& home.cachedItems.size() != 0) {
				home.headerLayout.setVisibility(android.view.View.VISIBLE);
			} else {
				home.headerLayout.setVisibility(android.view.View.GONE);
			}
			home.progressBar.setVisibility(android.view.View.GONE);
			// Code 9 is posted when neither banners nor list items exist, and 11 when either list
			// still has data.
			if (home.cachedItems.size() == 0
					&& home.extraItems.size() == 0) {
			     AppUtils.sendMessageWhat(home.messageHandler, 9);
			} else {
				// 如果原来有数据
				AppUtils.sendMessageWhat(home.messageHandler,
						11);
			}
			AppUtils.showToast(home.activity, home.activity
					.getString(R.string.network_unavailable));
			break;
		case 7:
			home.headerLayout.setVisibility(android.view.View.GONE);
			break;
		default:
			break;
		}
	}
}
