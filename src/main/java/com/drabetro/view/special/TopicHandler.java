/*
 * Runs TopicListFragment's loading sequence on the UI thread. MSG_REFRESH (3) checks the network
 * and starts LoadTopicsThread. The thread's MSG_LOAD_REFRESH_LIST (1) flattens the loaded groups
 * into sections and entries and sends MSG_LOAD_LIST (0), which attaches a new
 * SectionedListAdapter. MSG_LOAD_REFRESH_FAILED (2) and MSG_RETRY (4) show the retry image with a
 * toast.
 */
package com.drabetro.view.special;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.adapter.SectionedListAdapter;
import com.drabetro.androidpad.R;
import com.drabetro.model.ArticleSection;
import com.drabetro.model.ContentItem;
import com.drabetro.model.TopicGroup;
import com.drabetro.util.AppUtils;

import java.util.List;

class TopicHandler extends Handler {
	final TopicListFragment fragment;

	TopicHandler(TopicListFragment f) {
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			// Skipped when the fragment is not added, because the adapter is built from its
			// activity.
			if (!fragment.isAdded())
				break;
			fragment.retryView.setVisibility(View.GONE);
			fragment.progressBar.setVisibility(View.GONE);
			
			fragment.adapter1 = new SectionedListAdapter(fragment.getActivity(), fragment.entries);
			fragment.listView.setAdapter(fragment.adapter1);
  	    	fragment.listView.setSelection(-1);
			fragment.listView.setDrawingListUnderStickyHeader(true);
			Handler handler = new Handler();
			// A new Handler on this thread's looper delays the first notify until one second after
			// the adapter is attached.
			handler.postDelayed(new NotifyRunnable(this), 1000L);
			break;
		case 1:
			fragment.progressBar.setVisibility(View.GONE);
			List<TopicGroup> groups = fragment.dataSource.getGroups();
			int iTotal = groups.size();
			// Both lists are cleared first, so a reload replaces the old entries instead of adding
			// to them.
			fragment.sections.clear();
			fragment.entries.clear();
			for (int j = 0; j < iTotal; ++j) {
				String section = groups.get(j).getName();
				fragment.sections.add(section);
				List<ContentItem> subGroups = groups.get(j).getItems();
				int iSubTotal = subGroups.size();
				for (int k = 0; k < iSubTotal; ++k) {
					// Each entry carries a one-character key whose char code is the group index j,
					// plus the group name and the item. For example, every item of the third group
					// gets the character with code 2.
					fragment.entries.add(new ArticleSection(String.valueOf((char)j), groups.get(j).getName(), subGroups.get(k)));
				}
			}
			// If every group has no items, there are no entries, and the load counts as failed.
			if (fragment.sections.size() > 0 && fragment.entries.size() > 0)
				AppUtils.sendMessageWhat(fragment.handler, fragment.MSG_LOAD_LIST);
			else AppUtils.sendMessageWhat(fragment.handler, fragment.MSG_LOAD_REFRESH_FAILED);
			break;
		case 2:
			fragment.retryView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			if (fragment.isAdded())
				AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.no_more_content));
			break;
		case 3:
			// Without a network, MSG_RETRY is sent instead, which shows the retry image and a
			// toast.
			if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
				fragment.retryView.setVisibility(View.GONE);
				fragment.progressBar.setVisibility(View.VISIBLE);
				(new LoadTopicsThread(fragment)).start();
			} else AppUtils.sendMessageWhat(fragment.handler, fragment.MSG_RETRY);
			break;
		case 4:
			// Keeps the retry image hidden when a list is already built, so only the toast reports
			// the lost network.
			if (fragment.sections.size() > 0 && fragment.entries.size() > 0)
				fragment.retryView.setVisibility(View.GONE);
			else fragment.retryView.setVisibility(View.VISIBLE);
			AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_disconnected));
			break;
		default:
			break;
		}
	}
}
