/*
 * Main-thread handler that updates the specials list screen by message code. Every message first
 * hides the progress bar, and only code 2 shows it again, while also hiding the refresh button and
 * starting a list refresh. Code 1 builds a new ArticleAdapter over the shared specials list. It
 * starts at page 2 when no adapter exists and otherwise keeps the old adapter's page. Codes 0 and
 * 5 just redraw. Codes 4 and 9 show the refresh button only when the list is empty.
 */
package com.drabetro.androidpad;

import android.os.Message;
import android.view.View;

import com.drabetro.adapter.ArticleAdapter;
import com.drabetro.util.AppUtils;

class SpecialsHandler extends android.os.Handler{

	final PadSpecials specials;

	SpecialsHandler(PadSpecials padSpecials){
		specials = padSpecials;
	}

	public void handleMessage(Message msg) {
		
		// Hiding the bar up front means codes that never touch it, such as 0 or 6, still end the
		// loading state.
		specials.progressBar.setVisibility(View.GONE);
		
		switch (msg.what) {
		
		case 0 :
			specials.adapter.notifyDataSetChanged();
			break;
		case 1 : 
			if(AppUtils.isEmpty(specials.adapter)){
				specials.adapter = new ArticleAdapter(specials.activity, specials.specials, 2, specials.isPortrait);
			}else{
				specials.adapter = new ArticleAdapter(specials.activity, specials.specials, specials.adapter.getPage(), specials.isPortrait);
			}
			specials.listView.setAdapter(specials.adapter);
			break;
		case 2:
			specials.progressBar.setVisibility(View.VISIBLE);
			specials.refreshButton.setVisibility(View.GONE);
			specials.refreshListView.startRefreshing(true, 50L);
			break;
		case 3:
			AppUtils.showToast(specials.activity, specials.activity.getString(R.string.netnotconnect1));
			// Finish both pull refresh states and update the time label, as message 8 does.
			specials.refreshListView.onPullDownRefreshComplete();
			specials.refreshListView.onPullUpRefreshComplete();
			specials.updateLastUpdatedTime();
			break;
		case 4 :
			if(specials.specials.size() > 0){
				specials.refreshButton.setVisibility(View.GONE);
			}else{
				specials.refreshButton.setVisibility(View.VISIBLE);
			}
			AppUtils.showToast(specials.activity, specials.activity.getString(R.string.netnotconnect1));
			break;
		case 5:
			specials.refreshButton.setVisibility(View.GONE);
			specials.adapter.notifyDataSetChanged();
			break;
		case 6:
			specials.refreshButton.setVisibility(View.VISIBLE);
			break;
		case 7:
			specials.refreshButton.setVisibility(View.GONE);
			break;
		case 8:
			AppUtils.showToast(specials.activity, specials.activity.getString(R.string.netnotconnect1));
			specials.refreshListView.onPullDownRefreshComplete();
			specials.refreshListView.onPullUpRefreshComplete();
			specials.updateLastUpdatedTime();
			break;
		case 9:
			if(specials.specials.size() > 0){
				specials.progressBar.setVisibility(View.GONE);
				specials.refreshButton.setVisibility(View.GONE);
			}else{
				specials.progressBar.setVisibility(View.GONE);
				specials.refreshButton.setVisibility(View.VISIBLE);
			}
			break;
		}
		
		
	}
}
