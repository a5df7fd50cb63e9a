/*
 * Shows and hides one banner page's progress bar as the image loader reports on its download. On
 * failure it also shows a short toast naming the failure type. The pager adapter creates one
 * instance per page and passes in that page's progress bar. The owner reference supplies the
 * activity used as the toast's context.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 首页Banner加载监听类
 * 
 */
class HomeBannerLoadingListener extends SimpleImageLoadingListener {
	final HomeBannerPagerAdapter owner;
	private final ProgressBar progressBar;

	/**
	 * 构造方法
	 * 
	 * @param pb
	 *            进度条
	 */
	HomeBannerLoadingListener(final HomeBannerPagerAdapter pagerAdapter, ProgressBar pb) {
		super();
		this.owner = pagerAdapter;
		progressBar = pb;
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String message = null;
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "Input/Output error";
			break;
		case DECODING_ERROR:
			message = "Image can't be decoded";
			break;
		case NETWORK_DENIED:
			message = "Downloads are denied";
			break;
		case OUT_OF_MEMORY:
			message = "Out Of Memory error";
			break;
		case UNKNOWN:
			message = "Unknown error";
			break;
		}
		Toast.makeText(owner.host.activity, message, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The loader reports the start first, so the bar stays visible until the complete or failed
	 * callback hides it again.
	 */
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}
}
