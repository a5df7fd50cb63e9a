/*
 * Opens PadWeiboLinkDetail for the post's video, with the post's text as the title.
 * WeiboDetailHandler sets it on picLayout only when the post has a picture URL.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

class WeiboVideoClickListener implements View.OnClickListener {
	final WeiboDetailHandler handler;

	WeiboVideoClickListener(WeiboDetailHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.handler.detail.activity, PadWeiboLinkDetail.class);
		intent.putExtra("vedioUrl", this.handler.detail.weibo.getVideoUrl());
		intent.putExtra("title", this.handler.detail.weibo.getText());
		this.handler.detail.activity.startActivity(intent);
	}
}
