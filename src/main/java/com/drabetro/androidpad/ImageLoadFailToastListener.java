/*
 * Thumbnail-loading listener for the picture grid that shows a short toast whenever an image fails
 * to load. Start and completion callbacks are overridden with empty bodies.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ImageLoadFailToastListener extends
        SimpleImageLoadingListener {
	final PicsGridAdapter adapter;
	
	ImageLoadFailToastListener(PicsGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
	        FailReason failReason) {
		String message = null;
		// Each failure type reported by the image loader maps to one fixed English message. One
		// toast is shown per failed image, so several failures in view show several toasts.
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
		
		// The toast uses the grid screen's activity, reached through the adapter's pics reference,
		// as its context.
		Toast.makeText(adapter.pics.activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
