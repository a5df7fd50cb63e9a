/*
 * Drives one page spinner on the picture group screen from image loader events: it is visible at
 * start and hidden on completion or failure. A failure also toasts a short message for its type on
 * the detail activity.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class PicLoadingListener2 extends SimpleImageLoadingListener {
	private final ProgressBar progressBar;

	final PicsDetailPagerAdapter pagerAdapter;
	PicLoadingListener2 (PicsDetailPagerAdapter pagerAdapter, ProgressBar progressBar) {
		this.pagerAdapter = pagerAdapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The loader places the bitmap itself, so only the spinner changes here.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String message = null;
		// Each failure type known to the loader maps to a fixed English message.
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
		Toast.makeText(this.pagerAdapter.detail.activity, message, Toast.LENGTH_SHORT).show();

		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}
}
