/*
 * Drives the survey list pager on the main thread. Messages 1 and 3 rebuild or extend the pager
 * from surveys, 5 starts loading the next page and 9 reports the end of the data. Messages 2, 4,
 * 6, 7 and 8 switch between the loading, list and empty views or show toasts. It reads and writes
 * PadSurveryNew state such as surveys, columnCount and pageCursor.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class SurveyNewHandler extends Handler {
	final PadSurveryNew activity;
	SurveyNewHandler(PadSurveryNew ac)
	{
		this.activity = ac;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case 1:
			activity.hasData = true;
			activity.loadingBar.setVisibility(View.GONE);
			activity.contentFrame.setVisibility(View.VISIBLE);
			activity.emptyImage.setVisibility(View.GONE);
			
			// A new adapter recomputes pageTotal and currentPage, so it is rebuilt whenever
			// surveys changes.
			activity.listAdapter = new SurveyPagerAdapter(activity,activity.getSupportFragmentManager(),activity.surveys);
			activity.viewPager.setAdapter(activity.listAdapter);
			
			// pageCursor survives the rebuild because PageSetRunnable restores it 300 ms later.
			activity.handler.postDelayed(new PageSetRunnable(this), 300L);
			// A non-zero static contentId opens that survey's detail, except during a refresh or
			// in tab mode.
			if (PadSurveryNew.contentId != 0&&!activity.refreshing&&!activity.isTab) {
				Intent intent = new Intent();
				intent.putExtra("contentid", PadSurveryNew.contentId);
				intent.setClass(activity.activity, PadSurveryDetail.class);
				activity.activity.startActivity(intent);
				ShareHelper.setActivityTransition(activity.activity, 0);
			}
			break;
		case 2:
			activity.loadingBar.setVisibility(View.GONE);
			activity.contentFrame.setVisibility(View.GONE);
			activity.emptyImage.setVisibility(View.VISIBLE);
			activity.toast.setText(R.string.load_error);
			activity.toast.show();
			break;
		case 3:
			// columnCount is the page LoadMoreRunnable just fetched; incrementing it aims the next
			// load at the following page, and reposting 1 rebuilds the pager with the appended
			// items.
			activity.columnCount += 1;
			activity.surveys.addAll(activity.pageSurveys);
			AppUtils.sendMessageWhat(activity.handler, 1);
			break;
		case 5:
			if (AppUtils.isNetworkAvailable(activity.activity)) {
				Thread d = new Thread(new LoadMoreRunnable(this));
				d.start();
			} else {
				AppUtils.sendMessageWhat(activity.handler, 6);
			}
			break;
		case 6:
			activity.toast.setText(R.string.reload_failed);
			activity.toast.show();
			break;
		case 4:
			if(!activity.hasData)
			{
				activity.loadingBar.setVisibility(View.GONE);
				activity.contentFrame.setVisibility(View.GONE);
				activity.emptyImage.setVisibility(View.VISIBLE);
			}
			activity.toast.setText(R.string.reload_failed);
			activity.toast.show();
			break;
		case 7:
			activity.loadingBar.setVisibility(View.GONE);
			activity.contentFrame.setVisibility(View.VISIBLE);
			activity.emptyImage.setVisibility(View.GONE);
			break;
		case 8:
			activity.loadingBar.setVisibility(View.GONE);
			activity.contentFrame.setVisibility(View.GONE);
			activity.emptyImage.setVisibility(View.VISIBLE);
			break;
		case 9:
			activity.toast.setText(R.string.bottom_warning);
			activity.toast.show();
			// If the user is still on the placeholder page, the pager jumps back to the first
			// page.
			if(activity.viewPager.getCurrentItem()==activity.currentPage-1)
			{
				activity.pageCursor = 0;
				activity.viewPager.setCurrentItem(activity.pageCursor);
				activity.titleView.setText(String.valueOf(activity.pageCursor+1)+"/"+activity.pageTotal);
			}
			break;
		}
	}
}
