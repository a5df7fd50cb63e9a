/*
 * Loads home data from the local database on a worker thread. It first posts 8 to end the
 * pull-down, then reads topList and posts 3 if it is non-empty, else 10. Finally it copies the
 * cached news list into cachedList and posts 1 to show the cards.
 */
package com.drabetro.androidpad;

import com.drabetro.cache.DbUtils;
import com.drabetro.util.AppUtils;

class HomeDataThread extends Thread{
	final PadHome home;
	HomeDataThread(PadHome home){
		this.home = home;
	}
	@Override
	public void run() {
		home.handler.sendEmptyMessage(8);
		try{
			home.topList = DbUtils
					.getComments(home.activity,
							home.currentCategoryId);
			if (home.topList.size() > 0) {
				AppUtils.sendMessageWhat(home.handler, 3);
			} else {
				AppUtils.sendMessageWhat(home.handler, 10);
			}
				
		}catch(Exception e){
			// Returning here still runs finally, so cached news is loaded and code 1 posted even
			// when reading the top list fails.
			return;
		}finally {
			home.recentList = DbUtils.loadNewsList(home.activity,
					home.currentCategoryId);
			home.cachedList.clear();
			home.cachedList.addAll(home.recentList);
			AppUtils.sendMessageWhat(home.handler, 1);
		}
		
	}
	
}
