/*
 * Opens the detail screen for a tapped banner from cachedItems when the network is available, and
 * otherwise shows a network-unavailable toast.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class ContentItemClickListener implements OnItemClickListener {
	final PadHomeNew home;

	ContentItemClickListener(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The click position indexes cachedItems directly with no offset, unlike
		// HomeItemClickListener, which subtracts one.
		ContentItem banner = (ContentItem) home.cachedItems.get(position);
		// Banners always go out with the "offlilne" flag set to false.
		intent.putExtra("offlilne", false);
		intent.putExtra("contentid", banner.getContentId());
		intent.putExtra("catid", home.channelId);
		if (AppUtils.isNetworkAvailable(home.activity)) {
			ShareHelper.startDetailActivity(home.activity, intent,
					banner.getType());
		} else {
			AppUtils.showToast(home.activity,
					home.activity.getString(R.string.network_unavailable));
		}
	}
}
