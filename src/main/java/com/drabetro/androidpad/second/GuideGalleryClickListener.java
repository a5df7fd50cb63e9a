/*
 * Opens the detail screen for a tapped banner in the guide gallery, but only when a network is
 * available; otherwise it shows the no-network toast.
 */
package com.drabetro.androidpad.second;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabetro.androidpad.R;
import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class GuideGalleryClickListener implements
		AdapterView.OnItemClickListener {
	final HomeChannelFragment fragment;

	GuideGalleryClickListener(HomeChannelFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The extras are written onto the activity's own intent, not onto a new Intent, so the
		// same three keys are overwritten on every tap.
		Intent intent = fragment.activity.getIntent();
		// Gallery positions index guideItems directly, because updateGuideGallery builds the
		// gallery adapter from that same list.
		ContentItem banner = (ContentItem) fragment.guideItems
				.get(position);
		intent.putExtra("offlilne", false);
		intent.putExtra("contentid", banner.getContentId());
		intent.putExtra("catid", fragment.channelId);
		if (AppUtils
				.isNetworkAvailable(fragment.activity)) {
			ShareHelper.startDetailActivity(fragment.activity,
					intent, banner.getType());
		} else {
			AppUtils.showToast(fragment.activity, fragment.activity.getString(R.string.no_network));
		}
	}
}
