/*
 * View holder that caches the subviews of one video list cell and is kept in the cell's tag for
 * reuse.
 */
package com.drabetro.androidpad;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VideoItemViewHolder
{
	TextView durationView;
	TextView titleView;
	ImageView thumbnail;
	RelativeLayout durationLayout;
	final VideoListAdapter adapter;

	VideoItemViewHolder(VideoListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
}
