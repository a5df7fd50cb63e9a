/*
 * Supplies the picture group screen's pager with one page per image plus a text-only page at each
 * end. The constructor inserts the two placeholder entries into the list it is given, so the
 * caller's list grows by two and page i holds image i − 1. End pages show a mask holding either
 * the neighbouring item's title from the screen's items list or a first or last page label. Middle
 * pages hide the mask and load their image, with a tap listener toggling the overlay and a loading
 * listener driving the spinner.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.model.ContentCard;
import com.drabetro.model.GalleryImage;
import com.drabetro.photoview.PhotoView;

import java.util.List;

class PicsDetailPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private List items;
	final padGroupPicsDetail detail;

	PicsDetailPagerAdapter(padGroupPicsDetail detail,List items) {
		this.detail = detail;
		this.items = items;
		inflater = this.detail.getLayoutInflater();
		// Placeholder pages before the first and after the last image
		this.items.add(0, new GalleryImage());
		this.items.add(new GalleryImage());
	}

	/**
	 * Removes the page view, which is the object instantiateItem returned.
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
		imageView.setOnPhotoTapListener(new PhotoTapToggleListener(this));
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
		RelativeLayout textLayout = (RelativeLayout) imageLayout.findViewById(R.id.mask_layout);
		TextView title = (TextView) imageLayout.findViewById(R.id.textTitle);
		TextView subTitle = (TextView) imageLayout.findViewById(R.id.textSubTitle);

		GalleryImage item = (GalleryImage) items.get(position);
		// Page 0 reads the previous item's title from detail.items at frontId only when hasFront
		// is set.
		if (position == 0) {
			textLayout.setVisibility(View.VISIBLE);
			if (this.detail.hasFront) {
				subTitle.setText(new StringBuilder(String.valueOf(((ContentCard) this.detail.items.get(this.detail.frontId)).getTitle())).toString());
				title.setText(this.detail.getString(R.string.detail_front_btn));
			} else {
				title.setText(this.detail.getString(R.string.first_page));
				subTitle.setText("");
			}
		} else if (position == items.size() - 1) {
			textLayout.setVisibility(View.VISIBLE);
			// This mirrors page 0: the next item's title comes from detail.items at nextId only
			// when hasNext is set.
			if (this.detail.hasNext) {
				title.setText(this.detail.getString(R.string.detail_next_btn));
				subTitle.setText(new StringBuilder(String.valueOf(((ContentCard) this.detail.items.get(this.detail.nextId)).getTitle())).toString());
			} else {
				title.setText(this.detail.getString(R.string.last_page));
				subTitle.setText("");
			}
		} else {
			textLayout.setVisibility(View.GONE);
			// Page 1 is the first real image, so the header counter starts at "1/" plus the image
			// count (the list holds the two placeholder pages too).
			if (position == 1) {
				this.detail.dateText.setText(this.detail.topicInfo.getTitle());
				this.detail.sourceText.setText("1/" + (this.detail.topicInfo.getImages().size() - 2));
				this.detail.titleText.setText(item.getNote());
			}
			// End pages never start an image load, so their spinner stays as the layout sets it.
			this.detail.imageLoader.displayImage(item.getImage(), imageView, this.detail.displayOptions, new PicLoadingListener2(this,spinner));
		}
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

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
