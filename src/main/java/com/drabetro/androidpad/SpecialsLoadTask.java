/*
 * Background task that fetches one page of specials and merges it into the activity's shared list.
 * The caller's firstLoad flag picks the path: false appends the next page, and true replaces the
 * list with the first page. doInBackground only stashes the page and sets needsRefresh.
 * onPostExecute applies the page on the main thread, posts 9, ends both pull refreshes and passes
 * needsRefresh as the has-more-data flag.
 */
package com.drabetro.androidpad;

import android.os.AsyncTask;

import com.drabetro.cache.DbUtils;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.SpecialItem;
import com.drabetro.model.ToggleSetting;
import com.drabetro.util.AppUtils;

import java.util.List;

class SpecialsLoadTask extends AsyncTask<Void, Void, String[]>{

	final PadSpecials specials;

	private List<SpecialItem> pendingAppend;
	private List<SpecialItem> pendingReplace;

	SpecialsLoadTask(PadSpecials padSpecials){
		specials = padSpecials;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected String[] doInBackground(Void... item0) {
		List<SpecialItem> specialItemList = null;
		
		// If the next page throws NoMoreDataException, the error is only printed, so the list
		// stays as it was and needsRefresh keeps its earlier value.
		if(!specials.firstLoad){
			try {
				specialItemList = specials.adapter.loadNextPage(null);

				if(!AppUtils.isEmpty(specialItemList) && specialItemList.size() > 0){
					pendingAppend = specialItemList;
					ToggleSetting setting = DbUtils.getDetailRefreshInfo(specials.activity, -5);
					specials.needsRefresh = setting.isEnabled();
				}else{
					specials.needsRefresh = false;
				}
				
			} catch (NoMoreDataException e) {
				e.printStackTrace();
			}
		}else{
			try {
				List<SpecialItem> specialList = specials.readCachedSpecials();
				specialItemList = specials.adapter.loadFirstPage(null);
				ToggleSetting setting = DbUtils.getDetailRefreshInfo(specials.activity, -5);
				if (!AppUtils.isEmpty(specialItemList) && specialItemList.size() > 0) {
					// The first page replaces the list only when nothing is cached or its first
					// item's unique key differs from the cached first item. With equal keys,
					// pendingReplace stays null, so showResult changes nothing and the adapter
					// page is not reset.
					if(specialList.size() > 0){
						SpecialItem specialItem_1 = specialItemList.get(0);
						SpecialItem specialItem_2 = specialList.get(0);
						if(!(specialItem_1.getUniqueKey()).equals(specialItem_2.getUniqueKey())){
							pendingReplace = specialItemList;
							specials.needsRefresh = setting.isOn();
							specials.adapter.setPage(2);
						}
					}else{
						pendingReplace = specialItemList;
						specials.needsRefresh = setting.isOn();
						specials.adapter.setPage(2);
					}
				}else{
					AppUtils.sendMessageWhat(specials.handler, 9);
				}
				
			} catch (NoMoreDataException e) {
				AppUtils.sendMessageWhat(specials.handler, 9);//如果请求不到数据显示重试界面
			}
		}
		
		return null;
	}

	protected void onPostExecute(String[] item0) {
		
		showResult(item0);
	}
	
	protected void showResult(String[] item0){
		// Each task runs one path, so at most one of the two pending lists is set.
		if (pendingReplace != null) {
			specials.specials.clear();
			specials.specials.addAll(0, pendingReplace);
		} else if (pendingAppend != null) {
			specials.specials.addAll(pendingAppend);
		}
		specials.adapter.notifyDataSetChanged();
		AppUtils.sendMessageWhat(specials.handler, 9);
		specials.refreshListView.onPullDownRefreshComplete();
		specials.refreshListView.onPullUpRefreshComplete();
		specials.refreshListView.setHasMoreData(specials.needsRefresh);
		specials.updateLastUpdatedTime();
		super.onPostExecute(item0);
	}
}
