/*
 * Image loading listener for the video list. It ignores the start and success events. On failure
 * it maps the failure type to a short English message and shows it as a toast in the list's
 * activity.
 */
package com.drabetro.androidpad;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

class ImageLoadFailListener extends SimpleImageLoadingListener
{
	final VideoListAdapter adapter;

	ImageLoadFailListener(VideoListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		String message = null;
		// Each listed failure type picks one fixed message. The toast appears once per failed
		// image, so several failing thumbnails produce several toasts.
		switch (failReason.getType())
		{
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
		Toast.makeText(adapter.videos.activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
	}
}
