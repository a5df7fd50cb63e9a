/*
 * Click listener for a pager page's play button that opens the detail screen for the video bound
 * to that page, by its content id.
 */
package com.drabetro.androidpad;

import android.view.View;

import com.drabetro.model.VideoItem;

class PagerButtonClickListener implements View.OnClickListener
{
	private final VideoItem video;
	final VideoPagerAdapter2 adapter;

	PagerButtonClickListener(VideoPagerAdapter2 adapter, final VideoItem video)
	{
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public void onClick(View v)
	{
		adapter.videos.openDetail(video.getContentId());
	}
}
