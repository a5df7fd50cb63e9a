/*
 * Opens PadWeiboLinkDetail for a reposted post's video, sending the repost's video URL under
 * vedioUrl and the repost's text as the title.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;

import com.drabetro.androidpad.PadWeiboLinkDetail;
import com.drabetro.model.WeiboStatus;

class WeiboRepostVideoClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;
	private final WeiboStatus weibo;

	WeiboRepostVideoClickListener(WeiboAdapter adapter, final WeiboStatus weibo) {
		this.adapter = adapter;
		this.weibo = weibo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, PadWeiboLinkDetail.class);
		// This listener is attached only inside the branch where the repost exists, so getRepost
		// has returned a repost for this post when the listener was set.
		intent.putExtra("vedioUrl", weibo.getRepost().getVideoUrl());
		intent.putExtra("title", weibo.getRepost().getContent());
		adapter.activity.startActivity(intent);
	}
}
