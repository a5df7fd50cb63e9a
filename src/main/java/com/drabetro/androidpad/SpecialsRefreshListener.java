/*
 * Pull-to-refresh listener for the specials list. A pull down sets firstLoad to true and a pull up
 * sets it to false, and each then starts a new SpecialsLoadTask, which reads that flag to choose
 * between reloading the first page and appending the next one. With no network, either pull posts
 * 3, which toasts and ends both refresh states.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.PullToRefreshListener;

class SpecialsRefreshListener implements PullToRefreshListener{

	final PadSpecials specials;

	SpecialsRefreshListener(PadSpecials padSpecials){
		specials = padSpecials;
	}

	@Override
	public void onPullDown(PullToRefreshBase refreshView) {
		
		if (AppUtils.isNetworkAvailable(specials.activity)) {
			specials.firstLoad = true;
			new SpecialsLoadTask(specials).execute();
		}else{
			AppUtils.sendMessageWhat(specials.handler, 3);
		}
	}

	@Override
	public void onPullUp(PullToRefreshBase refreshView) {
		
		if (AppUtils.isNetworkAvailable(specials.activity)) {
			specials.firstLoad = false;
			new SpecialsLoadTask(specials).execute();
		}else{
			AppUtils.sendMessageWhat(specials.handler, 3);
		}
		
	}

}
