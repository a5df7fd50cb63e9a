/*
 * Clickable span for URLs found in weibo text. A tap opens PadWeiboLinkDetail with the URL under
 * the "vedioUrl" extra and a fixed title. The span is drawn underlined in the RGB 54,108,142 that
 * WeiboDetailHandler also uses for topics and mentions.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
	private Activity activity;
	private String url;

	LinkSpan(String url, Activity activity) {
		this.url = url;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, PadWeiboLinkDetail.class);
		intent.putExtra("vedioUrl", this.url);
		intent.putExtra("title", "微博内部链接");
		this.activity.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setColor(Color.argb(255, 54, 108, 142));
		paint.setUnderlineText(true);
	}
}
