/*
 * Pager adapter that builds one page per video, each with a stretched thumbnail and a play button;
 * tapping either opens that video's detail screen. Pages are inflated on demand in instantiateItem
 * and removed from the ViewPager in destroyItem. The returned page view serves as its own key
 * object.
 */
package com.drabetro.androidpad;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.drabetro.model.VideoItem;
import com.drabetro.util.AppUtils;

import java.util.List;

public class VideoPagerAdapter2 extends PagerAdapter
{
	List items;
	final PadVideos videos;

	public VideoPagerAdapter2(final PadVideos videos, List items)
	{
		this.videos = videos;
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0)
	{
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = LayoutInflater.from(videos.activity).inflate(R.layout.video_pager_item, null);
		container.addView(view, 0);

		Gallery.LayoutParams params = new Gallery.LayoutParams(DrabeTro.screenHeight, PadHomeActivity.gridWidth * 2);

		Button playButton = (Button) view.findViewById(R.id.video_pager_play);

		ImageView thumbView = (ImageView) view.findViewById(R.id.video_pager_thumb);

		// The position is wrapped by the item count, so with 3 items position 4 shows item 1.
		VideoItem video = (VideoItem) items.get(position % items.size());
		thumbView.setOnClickListener(new PagerVideoClickListener(this, video));
		playButton.setOnClickListener(new PagerButtonClickListener(this, video));

		AppUtils.displayImage(AppUtils.getImageLoader(), video.getThumb(), thumbView,
				AppUtils.buildDisplayOptions(R.drawable.loading_video));

		// FIT_XY stretches the thumbnail to fill the page whatever its aspect ratio.
		thumbView.setScaleType(ImageView.ScaleType.FIT_XY);

		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		// The identity check works because instantiateItem returns the page view itself as the
		// key.
		return arg0 == arg1;
	}
}
