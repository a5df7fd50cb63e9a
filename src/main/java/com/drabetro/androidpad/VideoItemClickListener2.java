/*
 * Click listener on a list cell's thumbnail that opens the detail screen for the video the cell
 * currently shows.
 */
package com.drabetro.androidpad;

import android.view.View;

import com.drabetro.model.VideoItem;

class VideoItemClickListener2 implements View.OnClickListener
{
	private final VideoItem video;
	final VideoListAdapter adapter;

	VideoItemClickListener2(VideoListAdapter adapter, final VideoItem video)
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
