/*
 * Shows ImageInfo pictures as adapter rows. Each getView inflates a pic_item row, loads the
 * picture's URL into it with a large placeholder, and attaches a PicsClickListener that opens the
 * pictures screen.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabetro.androidpad.R;
import com.drabetro.model.ImageInfo;
import com.drabetro.util.AppUtils;

import java.util.ArrayList;

public class PicsAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * This list is kept by reference and handed whole to PicsClickListener, which passes it on to
	 * the next screen.
	 */
	ArrayList pics;

	public PicsAdapter(Activity activity, ArrayList pics) {
		this.activity = activity;
		this.pics = pics;
	}

	public ImageInfo getPic(int i) {
		return (ImageInfo) pics.get(i);
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return getPic(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageInfo imageInfo = (ImageInfo) pics.get(position);
		// convertView is not reused here, so every call inflates a new row and looks up its image
		// view.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.pic_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		AppUtils.displayImage(AppUtils.getImageLoader(), imageInfo.getImageUrl(), imageView,AppUtils.buildDisplayOptions(R.drawable.default_pic_large));
		view.setOnClickListener(new PicsClickListener(this));
		return view;
	}
}
