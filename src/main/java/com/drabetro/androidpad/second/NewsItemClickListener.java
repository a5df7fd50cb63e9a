/*
 * Opens the detail screen for a tapped news row, turns the row's title gray, and tells the detail
 * screen whether the item is stored offline.
 */
package com.drabetro.androidpad.second;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.androidpad.R;
import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final HomeChannelFragment fragment;

	NewsItemClickListener(HomeChannelFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		// position 0 is the gallery header
		ContentItem item = (ContentItem) fragment.newsItems.get(position - 1);

		// An item counts as offline when its URL lacks "http" but contains "offline". A path such
		// as offline/12.html gives true, while a URL that starts with http and also contains
		// offline gives false.
		if (!item.getUrl().contains("http")
				&& item.getUrl().contains("offline")) {
			intent.putExtra("offlilne", true);
		} else {
			intent.putExtra("offlilne", false);
		}

		intent.putExtra("contentid", item.getContentId());
		intent.putExtra("catid", item.getCatId());

		Resources resource = fragment.activity.getResources();
		ColorStateList colorlist;
		// The gray title colour is applied to the tapped row right away, before any screen opens,
		// even when the no-network toast follows.
		colorlist = resource.getColorStateList(R.color.list_title_gray);
		TextView textView = (TextView) view.findViewById(R.id.newslist_item_title);
		textView.setTextColor(colorlist);

		// Type 1 items open without a network check; other types need a network and also get
		// transition 0 once the detail screen is started.
		if (item.getType() == 1) {
			ShareHelper.startDetailActivity(fragment.activity, intent,
					item.getType());
		} else if (AppUtils
				.isNetworkAvailable(fragment.activity)) {
			ShareHelper.startDetailActivity(fragment.activity, intent,
					item.getType());
			ShareHelper.setActivityTransition(fragment.getActivity(), 0);
		} else {
			AppUtils.showToast(fragment.activity,
					fragment.activity.getString(R.string.no_network));
		}
	}
}
