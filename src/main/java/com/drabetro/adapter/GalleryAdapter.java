/*
 * Feeds ContentItem banners to a Gallery, each view holding an image and a title, and reuses views
 * through a GalleryHolder kept in the tag. Positions are reduced modulo the list size. An image
 * comes from a remote address through the image loader or is decoded from a local file. A
 * GalleryHandler calls notifyDataSetChanged on this adapter when it receives message 0.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.androidpad.R;
import com.drabetro.model.ContentItem;
import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

import java.io.File;
import java.util.List;

/**
 * Adapter for banner (ContentItem) items in a Gallery, each shown as an image with a title.
 */
public class GalleryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The banners of this gallery (one adapter per channel page).
	 */
	public List items;
	/**
	 * Created with the thread that builds the adapter, so its messages are handled on that
	 * thread's Looper.
	 */
	private Handler handler = new GalleryHandler(this);

	/**
	 * Read by GalleryHandler to reach this adapter.
	 */
	GalleryAdapter self;
	Activity activity;

	public GalleryAdapter(Context context, Activity activity, List items) {
		this.context = context;
		self = this;
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Wraps the position, so with 3 banners position 7 gives index 1; the list must not be
		// empty, since the modulo would then throw ArithmeticException.
		return items.get(position % items.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		GalleryHolder holder = null;

		if (convertView == null) {
			holder = new GalleryHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.gallery_item, null);
			// The view is inflated with no parent and so has no layout params; Gallery params are
			// set here.
			convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
	        		Gallery.LayoutParams.WRAP_CONTENT));
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.galleryTitleView);
			convertView.setTag(holder);
		} else {

			holder = (GalleryHolder) convertView.getTag();
		}
		// An empty list leaves the view without title or image; otherwise the position is wrapped
		// as in getItem.
		if (this.items.size() != 0) {
			ContentItem banner = (ContentItem) this.items.get(position
					% this.items.size());
			holder.titleView.setText(banner.getTitle());
			try {
				// http addresses without offline load through the image loader; other strings are
				// decoded as local files only when they exist, else the old image stays; an
				// exception falls back to the image loader.
				if(banner.getImage().contains("http") && !banner.getImage().contains("offline")){
					AppUtils.displayImage(AppUtils.getImageLoader(), banner.getImage(), holder.imageView, AppUtils.buildDisplayOptions(R.drawable.default_top_thumb));
				}else{
					File f = new File(banner.getImage());
					if (f.exists()) {
						Bitmap bitmap = ImageUtils.decodeFile(f);
							holder.imageView.setImageBitmap(bitmap);
					}
				}
			} catch (Exception e) {
				AppUtils.displayImage(AppUtils.getImageLoader(), banner.getImage(), holder.imageView, AppUtils.buildDisplayOptions(R.drawable.default_top_thumb));
			}
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		return convertView;
	}
}
