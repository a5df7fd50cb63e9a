/*
 * Opens PadWeiboLinkDetail for the retweeted post, passing its video URL, with its text as the
 * title. WeiboDetailHandler attaches this listener only when the retweet exists and has a picture
 * URL, so getRetweet() is non-null when it is clicked.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

class RepostVideoClickListener implements View.OnClickListener {
	final WeiboDetailHandler handler;

	RepostVideoClickListener(WeiboDetailHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.handler.detail.activity, PadWeiboLinkDetail.class);
		intent.putExtra("vedioUrl", this.handler.detail.weibo.getRetweet().getVideoUrl());
		intent.putExtra("title", this.handler.detail.weibo.getRetweet().getText());
		this.handler.detail.activity.startActivity(intent);
	}
}
