/*
 * Dispatches PadHome's message codes on the handler's thread, switching among the loading bar, the
 * scroll view and the refresh button. Codes 1 and 11 show content, while 9 and 10 hide it. Codes 2
 * and 3 rebuild the banner gallery from topList. Code 4 reports a network failure and re-posts 9
 * or 11 depending on whether anything was loaded. Code 5 starts a background load through
 * HomeStartRunnable, and code 6 calls startCategoryLoad.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.drabetro.adapter.GalleryAdapter;
import com.drabetro.util.AppUtils;

class HomeHandler extends Handler {
	final PadHome home;
	HomeHandler(PadHome home) {
		this.home = home;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			/*
			 * 完成了刷新动作,需要停止刷新
			 */
				
				home.refreshScrollView.onPullDownRefreshComplete();
			home.loadingBar.setVisibility(View.GONE);
			home.refreshCards();
			break;
		case 1:
			home.loadingBar.setVisibility(View.GONE);
			// cachedList is filled by HomeDataThread; copying it here replaces the displayed cards
			// on this thread.
			home.cardList.clear();
			home.cardList.addAll(home.cachedList);
			if (!AppUtils.isEmpty(home.cardList)&&home.cardList.size() != 0) {
				home.refreshScrollView.setVisibility(View.VISIBLE);
				home.refreshButton.setVisibility(View.GONE);

			} else {
				home.refreshScrollView.setVisibility(View.GONE);
				home.refreshButton.setVisibility(View.VISIBLE);
			}
			home.refreshCards();
			break;
		case 2:

			home.headerView.setVisibility(View.VISIBLE);
			// pageResult must be set before code 2 is posted, since topList is read from it.
			home.topList = home.pageResult.getTopList();
			if (!AppUtils.isEmpty(home.topList) && home.topList.size() != 0) {
				home.headerView.setVisibility(View.VISIBLE);
				home.hasTopCards = true;
			} else {
				home.headerView.setVisibility(View.GONE);
				home.hasTopCards = false;
			}

			home.channelAdapter = new GalleryAdapter (home.activity,
					home.activity,home.topList);
			home.guideGallery.setAdapter(home.channelAdapter);
			// Any earlier executor is shut down first, so only one auto-scroll task runs; the new
			// one starts after 1 second and repeats every 3 seconds.
			if (!AppUtils.isEmpty(home.executor)) {
				home.executor.shutdown();
			}
			home.executor = Executors.newSingleThreadScheduledExecutor();
			home.executor.scheduleAtFixedRate(
					new BannerAutoScrollTask( home), 1, 3,
					TimeUnit.SECONDS);
			home.channelAdapter.notifyDataSetChanged();
			// The indicator gets one page per gallery item.
			home.pageIndicator.setTotalPage(home.guideGallery.getAdapter().getCount());
			home.guideGallery.setOnItemSelectedListener(new HomeBannerSelectedListener(this));

			break;
		case 3:
			// Code 3 follows HomeDataThread's database read: the indicator and gallery are shown
			// only when topList has items.
			if (!AppUtils.isEmpty(home.topList) && home.topList.size() != 0) {
				home.indicatorPanel.setVisibility(View.VISIBLE);
				home.guideGallery.setVisibility(View.VISIBLE);

			} else {
				home.indicatorPanel.setVisibility(View.GONE);
				home.guideGallery.setVisibility(View.GONE);
			}

			home.channelAdapter = new GalleryAdapter (home.activity,
					home.activity,home.topList);
			home.guideGallery.setAdapter(home.channelAdapter);
			home.channelAdapter.notifyDataSetChanged();
			home.pageIndicator.setTotalPage(home.guideGallery.getAdapter().getCount());
			home.guideGallery.setOnItemSelectedListener(new HomePageSelectedListener(this));

			break;
		case 10:
			home.loadingBar.setVisibility(View.VISIBLE);
			home.refreshScrollView.setVisibility(View.GONE);
			home.refreshButton.setVisibility(View.GONE);
			break;
		case 4:
			home.refreshScrollView.onPullDownRefreshComplete();
			home.loadingBar.setVisibility(View.GONE);
			// Code 4: with no top items and no cards, 9 brings up the refresh button; otherwise 11
			// keeps the loaded content visible.
			if(home.topList.size() == 0 && home.cardList.size() ==0 ){
				AppUtils.sendMessageWhat(home.handler, 9);
			}else{
				AppUtils.sendMessageWhat(home.handler, 11);
			}
			AppUtils.showToast(home.activity,
					home.activity.getString(R.string.not_findBetter_network));
			break;
		case 9:
			if (home.refreshing && home.pageResult.getTotal() == 0) {
				home.loadingBar.setVisibility(View.GONE);
				home.refreshScrollView.setVisibility(View.GONE);
				home.refreshButton.setVisibility(View.VISIBLE);
			} else {
				home.loadingBar.setVisibility(View.GONE);
				home.refreshScrollView.setVisibility(View.GONE);
				home.refreshButton.setVisibility(View.VISIBLE);
			}

			break;

		case 6:
			home.startCategoryLoad();
			break;
		case 5:
			home.loadingBar.setVisibility(View.VISIBLE);
			new Thread(new HomeStartRunnable(this)).start();
			break;
		case 7:
			home.headerView.setVisibility(View.GONE);
			home.hasTopCards = false;
			break;
		case 8:
				// Code 8 is posted as HomeDataThread starts, and only ends the pull-down
				// animation.
				home.refreshScrollView.onPullDownRefreshComplete();
			break;
		case 11:
			home.loadingBar.setVisibility(View.GONE);
			home.refreshScrollView.setVisibility(View.VISIBLE);
			home.refreshButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

}
