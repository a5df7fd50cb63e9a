/*
 * Opens PadWeiboLinkDetail for a post's own video, with its video URL under vedioUrl and the post
 * text as the title, using the same keys as the repost listener and LinkClickableSpan.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;

import com.drabetro.androidpad.PadWeiboLinkDetail;
import com.drabetro.model.WeiboStatus;

class WeiboVideoClickListener implements View.OnClickListener {
	final WeiboAdapter adapter;
	private final WeiboStatus weibo;

	WeiboVideoClickListener(WeiboAdapter adapter, final WeiboStatus weibo) {
		this.adapter = adapter;
		this.weibo = weibo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, PadWeiboLinkDetail.class);
		intent.putExtra("vedioUrl", weibo.getVideoUrl());
		intent.putExtra("title", weibo.getContent());
		adapter.activity.startActivity(intent);
	}
}
