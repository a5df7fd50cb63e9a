/*
 * Grid adapter for the video list, where each cell shows the thumbnail, title and optional
 * duration of one VideoItem from items. A cell is inflated once and its subviews are cached in a
 * VideoItemViewHolder tag. Every getView call rebinds the cell, including fresh click and
 * image-failure listeners. Thumbnails load through the owner's image loader and options.
 */
package com.drabetro.androidpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.model.VideoItem;

import java.util.List;

class VideoListAdapter extends BaseAdapter
{
	List items;
	List extraItems;
	final PadVideos videos;

	public VideoListAdapter(final PadVideos videos, List items, List extraItems)
	{
		this.videos = videos;
		this.items = items;
		this.extraItems = extraItems;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are the positions themselves, so they do not stay with an item when items changes.
		return (long) position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		final VideoItem item = (VideoItem) items.get(position);
		VideoItemViewHolder holder;
		if (view == null)
		{
			holder = new VideoItemViewHolder(this);
			view = LayoutInflater.from(videos.activity).inflate(R.layout.video_list_item, null);
			// Each cell is sized from the home activity's tab and grid widths, with 10 pixels
			// added to the width.
			view.setLayoutParams(new AbsListView.LayoutParams(PadHomeActivity.tabWidth + 10,
					PadHomeActivity.gridWidth));
			holder.thumbnail = (ImageView) view.findViewById(R.id.video_list_item_thumbnail);
			holder.titleView = (TextView) view.findViewById(R.id.video_list_item_title);
			holder.durationView = (TextView) view.findViewById(R.id.video_list_item_duration);
			holder.durationLayout = (RelativeLayout) view.findViewById(R.id.video_list_item_duration_layout);

			view.setTag(holder);
		}
		else
		{
			holder = (VideoItemViewHolder) view.getTag();
		}
		// A recycled cell opens the video it now shows.
		holder.thumbnail.setOnClickListener(new VideoItemClickListener2(this, item));

		if (item.getDuration() > 0)
		{
			holder.durationLayout.setVisibility(View.VISIBLE);
			holder.durationView.setVisibility(View.VISIBLE);
			// Duration is treated as seconds and split into minutes and seconds without padding,
			// so 125 shows as "2: 5".
			holder.durationView.setText((item.getDuration() / 60) + ": " + (item.getDuration() % 60));
		}
		else
		{
			holder.durationView.setVisibility(View.GONE);
			holder.durationLayout.setVisibility(View.GONE);
		}
		holder.titleView.setText(item.getTitle() + "");

		videos.imageLoader.displayImage(item.getThumb(), holder.thumbnail, videos.imageOptions,
				new ImageLoadFailListener(this));
		return view;
	}
}
