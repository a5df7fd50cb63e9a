package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;

import com.drabetro.model.ContentItem;
import com.drabetro.util.ShareHelper;

/**
 * Opens the detail screen of the row's item, passing its content id, category id and whether it
 * is an offline copy (a non-http thumb containing "offline").
 */
class ContentClickListener implements View.OnClickListener {
	final SectionedListAdapter adapter;
	private final ContentItem item;

	ContentClickListener(SectionedListAdapter adapter, ContentItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("offlilne", !item.getThumb().contains("http") && item.getThumb().contains("offline"));
		intent.putExtra("catid", item.getPosition());
		intent.putExtra("contentid", item.getContentId());
		ShareHelper.startDetailActivity(adapter.activity, intent, item.getModelId());
	}
}
