/*
 * Click listener for a pager page's thumbnail that opens the detail screen for the bound video's
 * content id, just as the play button does.
 */
package com.drabetro.androidpad;

import android.view.View;

import com.drabetro.model.VideoItem;

class PagerVideoClickListener implements View.OnClickListener
{
	private final VideoItem video;
	final VideoPagerAdapter2 adapter;

	PagerVideoClickListener(VideoPagerAdapter2 adapter, final VideoItem video)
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
