package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

import com.drabetro.api.ApiClient;
import com.drabetro.util.AppUtils;

/**
 * 首页Banner点击监听类
 * 
 */
class HomeBannerClickListener implements View.OnClickListener {
	final HomeBannerPagerAdapter owner;
	private final com.drabetro.model.AdLink item;

	/**
	 * 构造方法
	 * 
	 * @param data
	 *            滚动栏数据项
	 */
	HomeBannerClickListener(final HomeBannerPagerAdapter pagerAdapter, com.drabetro.model.AdLink data) {
		super();
		this.owner = pagerAdapter;
		this.item = data;
	}

	/**
	 * Opens PadLinkErWeiMa, which always receives a "content" extra.
	 */
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.host.activity, PadLinkErWeiMa.class);
		
		// Only a non-empty URL containing "http:" is forwarded. Anything else sends the
		// configured server address.
		if (!AppUtils.isEmpty(item) && !AppUtils.isNullOrEmptyString(item.getUrl()) && item.getUrl().contains("http:")) {
			intent.putExtra("content", item.getUrl());
		} else {
			intent.putExtra("content", ApiClient.getServerUrl());
		}
		
		owner.host.activity.startActivity(intent);
	}
}
