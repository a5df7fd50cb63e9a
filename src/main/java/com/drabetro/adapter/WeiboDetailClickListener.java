/*
 * Opens PadWeiboDetail for one post, passing its id and the adapter's followers and following
 * counts as the extras id, Followers and Following.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;

import com.drabetro.androidpad.PadWeiboDetail;
import com.drabetro.model.WeiboStatus;

class WeiboDetailClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;
	/**
	 * Holds the post that was bound when the row was last rendered, since the listener is rebuilt
	 * on each bind.
	 */
	private final WeiboStatus weibo;

	WeiboDetailClickListener(WeiboAdapter adapter, final WeiboStatus weibo) {
		this.adapter = adapter;
		this.weibo = weibo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("id", weibo.getId());
		intent.putExtra("Followers", adapter.followers);
		intent.putExtra("Following", adapter.following);
		intent.setClass(adapter.activity, PadWeiboDetail.class);
		adapter.activity.startActivity(intent);
	}
}
