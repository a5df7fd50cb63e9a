/*
 * Opens the detail screen for an activity row's ContentItem, with the same Intent extras and
 * network rule as the news row listener.
 */
package com.drabetro.cmsview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drabetro.R;
import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

/** 状态条目点击事件
 * 
 */
class StatusClickListener implements View.OnClickListener {
	private final ContentItem item;
	private final Activity activity;
	final DrabeTroStatusNewsView statusView;
	
	StatusClickListener(final DrabeTroStatusNewsView statusView, ContentItem contentItem, Activity activity){
		this.statusView = statusView;
		this.item = contentItem;
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent();
		// The offline flag is true only for a thumbnail with "offline" and without "http"; e.g. a
		// local path containing "offline" gives true, and a web address gives false.
		if (!item.getThumb().contains("http")
				&& item.getThumb().contains("offline")) {
			intent.putExtra("offlilne", true);
		} else {
			intent.putExtra("offlilne", false);
		}
		intent.putExtra("catid", item.getPosition());
		intent.putExtra("contentid", item.getContentId());
		// Model id 1 starts the detail screen directly; other ids start it only with a network,
		// and otherwise show the network error toast.
		if (item.getModelId() == 1) {
			ShareHelper.startDetailActivity(activity, intent,
					item.getModelId());
		} else {
			if (AppUtils.isNetworkAvailable(activity)) {
				ShareHelper.startDetailActivity(activity, intent,
						item.getModelId());
			} else {
				AppUtils.showToast(activity, activity.getString(R.string.network_error));
			}
		}
	}
}
