/*
 * Makes a span of text clickable so that a tap opens PadWeiboLinkDetail with the span's URL, and
 * draws that span underlined in a fixed, fully opaque colour.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drabetro.androidpad.PadWeiboLinkDetail;
import com.drabetro.androidpad.R;

public class LinkClickableSpan extends ClickableSpan {

	private Activity activity;
	private String url;

	/**
	 * Package-private, so only classes in this package, such as WeiboAdapter, can create these
	 * spans.
	 */
	LinkClickableSpan(String url,Activity activity) {
		this.url =url;
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PadWeiboLinkDetail.class);
		intent.putExtra("vedioUrl", url);
		intent.putExtra("title", activity.getString(R.string.string_url));
		activity.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setColor(Color.argb(255, 0x36, 0x6c, 0x8e));
		paint.setUnderlineText(true);
	}
}
