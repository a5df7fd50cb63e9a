/*
 * Opens the detail screen for a tapped list item from extraItems, passing an offline flag, a
 * category and a content id. Items with model id 1 open without a network check; all others need
 * the network, or a toast is shown instead.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class HomeItemClickListener implements OnItemClickListener {

	final PadHomeNew home;

	HomeItemClickListener(PadHomeNew home) {
		this.home = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Position minus one indexes extraItems; for example, a tap at position 1 reads extraItems
		// index 0.
		ContentItem item = (ContentItem) home.extraItems.get(position - 1);
		// The flag is true only when the thumb contains "offline" and not "http"; a thumb that
		// contains both is treated as online.
		if (!item.getThumb().contains("http")
				&& item.getThumb().contains("offline")) {
			intent.putExtra("offlilne", true);
		} else {
			intent.putExtra("offlilne", false);
		}
		intent.putExtra("catid", item.getPosition());
		intent.putExtra("contentid", item.getContentId());
		if (item.getModelId() == 1) {
			ShareHelper.startDetailActivity(
					home.activity, intent,
					item.getModelId());
		} else {
			if (AppUtils.isNetworkAvailable(home.activity)) {
				ShareHelper.startDetailActivity(
						home.activity, intent,
						item.getModelId());
			} else {
				AppUtils.showToast(home.activity,
						home.activity.getString(R.string.network_unavailable));
			}
		}
	}
}
