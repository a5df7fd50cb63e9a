/*
 * Supplies one zoomable photo page per gallery image to the detail screen's pager. Each page is
 * inflated from a shared layout and given a tap listener that toggles the overlay and a loading
 * listener that drives its spinner. Its image is then fetched through the screen's image loader
 * with the screen's display options. Building page 0 also fills the header with the article title,
 * a "1/N" counter and the first image's note, and later pages leave that to the page-change
 * listener.
 */
package com.drabetro.androidpad;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drabetro.model.GalleryImage;
import com.drabetro.photoview.PhotoView;

import java.util.List;

class NewsPicsPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private List items;
	final padGroupPicsNewsDetail detail;

	NewsPicsPagerAdapter(padGroupPicsNewsDetail detail,List items) {
		this.detail = detail;
		this.items = items;
		inflater = this.detail.getLayoutInflater();
	}

	/**
	 * Removes the page view that instantiateItem returned, which is the object the pager passes
	 * back here.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		FrameLayout imageLayout = (FrameLayout) inflater.inflate(R.layout.item_loading_pager, view, false);
		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		imageView.setOnPhotoTapListener(new NewsPhotoTapListener(this));
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

		GalleryImage item = (GalleryImage) items.get(position);
		if (position == 0)
		{
			this.detail.titleView.setText(this.detail.article.getTitle());
			this.detail.sourceView.setText("1/" + detail.article.getImages().size());
			this.detail.dateView.setText(item.getNote());
		}
		this.detail.imageLoader.displayImage(item.getImage(), imageView,  this.detail.displayOptions, new NewsPicLoadingListener(this, spinner));
		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No state is saved, so restoreState has nothing to restore.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
