/*
 * Feeds the thumbnail strip under the gallery with one 80 by 80 cell per image, drawing the cell
 * at the selected index on the highlighted background. Page and thumbnail handlers call
 * setSelectedIndex and then notifyDataSetChanged so the strip redraws. The adapter remembers the
 * view last built for position 0, so that cell's background can be corrected whenever any other
 * position is bound.
 */
package com.drabetro.androidpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabetro.model.GalleryImage;
import com.drabetro.util.AppUtils;

import java.util.List;

class NewsThumbAdapter extends BaseAdapter {
	List items;
	/**
	 * Index of the highlighted thumbnail, starting at the first image.
	 */
	private int selected = 0;
	private View firstView = null;
	private boolean firstSet = false;
	final padGroupPicsNewsDetail detail;
	public NewsThumbAdapter(padGroupPicsNewsDetail detail, List list) {
		this.detail = detail;
		this.items = list;
	}

	public void setSelectedIndex(int index) {
		this.selected = index;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int index) {
		return this.items.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NewsThumbHolder holder;
		View view;
		GalleryImage item = (GalleryImage) this.items.get(position);
		// A new cell gets a holder with its image and spinner views stored as its tag, so a
		// recycled cell skips the view lookups.
		if (convertView == null) {
			holder = new NewsThumbHolder(this);
			view = LayoutInflater.from(this.detail.activity).inflate(R.layout.item_pic_thumb,
					null);
			view.setLayoutParams(new AbsListView.LayoutParams(80, 80));
			holder.image = ((ImageView) view.findViewById(R.id.image));
			holder.progress = ((ProgressBar) view.findViewById(R.id.loading));
			view.setTag(holder);
		} else {
			holder = (NewsThumbHolder) convertView.getTag();
			view = convertView;
		}
		// The cached view of position 0 is dropped once it has been recycled for another position.
		if ((position != 0) && (view == this.firstView)) {
			this.firstSet = false;
			this.firstView = null;
		}
		// Once position 0 has been built, later calls for position 0 that pass that cached view
		// back return it as it is.
		if ((position == 0) && (this.firstSet) && (convertView == this.firstView)) {
			view = this.firstView;
			return view;
		}
		if (position == 0) {
			this.firstSet = true;
		}
		if (position == 0) {
			this.firstView = view;
		}
		if (position == this.selected) {
			view.setBackgroundResource(R.drawable.img_side_back_select);
		} else {
			view.setBackgroundResource(R.drawable.img_side_back);
		}
		// After the current cell is coloured, the remembered position-0 cell is recoloured too:
		// plain when another index is selected and highlighted when index 0 is. This keeps its
		// highlight in step with the selection even when it is not the cell being bound.
		if (this.firstView == null) {
			// No view currently shows position 0.
		} else if (this.selected != 0) {
			this.firstView.setBackgroundResource(R.drawable.img_side_back);
		} else {
			this.firstView.setBackgroundResource(R.drawable.img_side_back_select);
		}
		ProgressBar progressBar = holder.progress;
		AppUtils.displayImage(detail.imageLoader, item.getImage(), holder.image, AppUtils
				.buildDisplayOptions(R.drawable.default_thumb));
		return view;
	}
}
