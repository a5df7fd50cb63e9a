/*
 * Handles UI messages for PadWeiboLinkDetail by code. 1 plays detail.videoUrl. 3 and 4 both hide
 * the web view, show the play button and toast a message, and they differ only in the string
 * shown. Other codes are ignored.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.AppUtils;

class LinkDetailHandler extends Handler {
	final PadWeiboLinkDetail detail;

	LinkDetailHandler(PadWeiboLinkDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				this.detail.playVideo(this.detail.videoUrl);
				break;
			case 3:
				this.detail.webView.setVisibility(View.GONE);
				this.detail.playButton.setVisibility(View.VISIBLE);
				AppUtils.showToast(this.detail.activity, this.detail.getString(R.string.no_content));
				break;
			case 4:
				this.detail.webView.setVisibility(View.GONE);
				this.detail.playButton.setVisibility(View.VISIBLE);
				AppUtils.showToast(this.detail.activity, this.detail.getString(R.string.network_unavailable));
				break;
			default:
				break;
		}

	}
}
