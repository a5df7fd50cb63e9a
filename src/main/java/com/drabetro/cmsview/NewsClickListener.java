/*
 * Opens the detail screen for a news row's ContentItem through ShareHelper, passing an offline
 * flag, the category position and the content id in an Intent.
 */
package com.drabetro.cmsview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drabetro.R;
import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

/** 新闻条目点击事件
 * 
 */
class NewsClickListener implements View.OnClickListener {
	private final ContentItem item;
	private final Activity activity;
	final DrabeTroNewsView newsView;
	
	NewsClickListener(final DrabeTroNewsView newsView, ContentItem contentItem, Activity activity){
		this.newsView = newsView;
		this.item = contentItem;
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// The flag is true only when the thumbnail lacks "http" and contains "offline"; every
		// other path gives false.
		if (!item.getThumb().contains("http") && item.getThumb().contains("offline")) {
			intent.putExtra("offlilne", true);
		} else {
			intent.putExtra("offlilne", false);
		}
		intent.putExtra("catid", item.getPosition());
		intent.putExtra("contentid", item.getContentId());
		// Model id 1 opens even without a network; all other ids need one and otherwise only show
		// the network error toast.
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
