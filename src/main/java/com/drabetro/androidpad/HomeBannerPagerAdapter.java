/*
 * Supplies the home banner pages to a ViewPager from a list of ad links. Each page is inflated on
 * demand and given three things: a click listener that opens its link, a row of page-indicator
 * dots, and an image loaded through the host's image loader. The image URL depends on screen
 * orientation, and a per-page loading listener drives that page's progress bar. The inflater is
 * taken from the host once, in the constructor, while the host's image loader and display options
 * are read each time a page is built.
 */
package com.drabetro.androidpad;

import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

/**
 * PadHomeMore viewpager适配器
 * 
 *
 */
class HomeBannerPagerAdapter extends android.support.v4.view.PagerAdapter {
	/**
	 * 滚动栏数据列表
	 */
	private List items;
	
	/**
	 * 加载器
	 */
	private LayoutInflater inflater;
	
	final PadHomeMore host;

	/**
	 * 构造方法
	 * 
	 * @param appEntries
	 *            滚动栏数据列表
	 */
	HomeBannerPagerAdapter(final PadHomeMore padHomeMore, List appEntries) {
		super();
		this.host = padHomeMore;
		this.items = appEntries;
		this.inflater = host.getLayoutInflater();
	}

	public int getCount() {
		return items.size();
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page is identified by its inflated view, because instantiateItem returns that view as
		// the page's key object.
		return arg0.equals(arg1);
	}

	public Object instantiateItem(ViewGroup container, final int position) {
		View itemView = inflater.inflate(R.layout.widget_pad_home_viewpager, container, false);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.bannerImage);
		
		imageView.setScaleType(ScaleType.FIT_XY);
		
		ProgressBar progressBarBanner = (ProgressBar) itemView.findViewById(R.id.progressBarBanner);
		LinearLayout linearLayout = (LinearLayout) itemView .findViewById(R.id.linearLayoutTip);
		
		final com.drabetro.model.AdLink item = (com.drabetro.model.AdLink) items.get(position);
		
		imageView.setOnClickListener(new HomeBannerClickListener(this, item));
		
		// Each page builds its own dot row with one dot per banner, and the dot at this page's
		// position gets the focused image. With 3 banners at position 1, the row is normal,
		// focused, normal.
		for (int i = 0; i < getCount(); i++) {
			ImageView imageTagView = new ImageView(host.activity);
			if (i == position) {
				imageTagView.setBackgroundResource(R.drawable.wheel_focused_page);
			} else {
				imageTagView.setBackgroundResource(R.drawable.wheel_normal_page);
			}
			// Each dot is a 10 by 10 pixel view with 5 pixels of margin on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10,10);
			params.leftMargin = 5;
			params.rightMargin = 5;
			linearLayout.addView(imageTagView, params);
		}
		imageView.setScaleType(ScaleType.FIT_XY);
		
		String url = "";
		// Landscape uses the entry's horizon image with the wide placeholder, and any other
		// orientation uses the vertical image with the tall placeholder. The placeholder stays
		// visible as the background until the image arrives.
		if (host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			url = item.getHorizon();
			imageView.setBackgroundResource(R.drawable.default_horizon_image_bg);
		}
		else {
			url = item.getVertical();
			imageView.setBackgroundResource(R.drawable.default__vertical_image_bg);
		}
		
		host.imageLoader.displayImage(url, imageView, host.displayOptions, new HomeBannerLoadingListener(this, progressBarBanner));
		
		((ViewPager) container).addView(itemView, 0);
		return itemView;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Returning null saves no pager state, and restoreState ignores what it is given, so pages are
	 * rebuilt from the list each time.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {
	}

	public void finishUpdate(View container) {
	}
}
