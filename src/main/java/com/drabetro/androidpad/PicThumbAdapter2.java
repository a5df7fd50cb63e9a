/*
 * Feeds the picture group screen's thumbnail strip from the pager's image list minus its first and
 * last entries, with one 80 by 80 cell per image and the cell at the selected index highlighted.
 * It remembers the cell last built for position 0 and recolours it on each bind, so its highlight
 * follows the selection.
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

import java.util.ArrayList;
import java.util.List;

class PicThumbAdapter2 extends BaseAdapter {
	final List items = new ArrayList();
	private int selected = 0;
	private View firstView = null;
	final padGroupPicsDetail detail;

	private boolean firstSet = false;

	public PicThumbAdapter2(padGroupPicsDetail detail, List list) {
		this.detail = detail;
		// For example, a list of 5 entries keeps indices 1 to 3 and gives 3 thumbnails, while a
		// list of 2 or fewer gives none.
		int size = list.size();
		// Skip the placeholder pages at both ends
		for (int i = 0; i < size; ++i) {
			if ((i == 0) || (i == size - 1))
				continue;
			this.items.add((GalleryImage) list.get(i));
		}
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
		ThumbHolder2 holder;
		View view;
		GalleryImage item = (GalleryImage) this.items.get(position);
		if (convertView == null) {
			holder = new ThumbHolder2(this);
			view = LayoutInflater.from(this.detail.activity).inflate(R.layout.item_pic_thumb, null);
			view.setLayoutParams(new AbsListView.LayoutParams(80, 80));
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.progress = (ProgressBar) view.findViewById(R.id.loading);
			view.setTag(holder);
		} else {
			holder = (ThumbHolder2) convertView.getTag();
			view = convertView;
		}
		// Once position 0 has been built, later calls for position 0 return that cached view when
		// it is passed back as convertView.
		if ((position == 0) && (this.firstSet) && (convertView == this.firstView)) {
			view = this.firstView;
			return view;
		}
		// Binding position 0 marks the remembered cell valid. Binding any other position into that
		// same recycled cell marks it invalid, though the reference is kept until position 0 is
		// bound again.
		if (position == 0) {
			this.firstSet = true;
		} else if (view == this.firstView) {
			this.firstSet = false;
		}
		if (position == 0) {
			this.firstView = view;
		}
		if (position == this.selected) {
			view.setBackgroundResource(R.drawable.img_side_back_select);
		} else {
			view.setBackgroundResource(R.drawable.img_side_back);
		}
		// The remembered cell is recoloured only while it is valid: plain when another index is
		// selected and highlighted when index 0 is.
		if (this.firstSet && (this.selected != 0)) {
			this.firstView.setBackgroundResource(R.drawable.img_side_back);
		} else if (this.firstSet) {
			this.firstView.setBackgroundResource(R.drawable.img_side_back_select);
		}
		AppUtils.displayImage(this.detail.imageLoader, item.getImage(), holder.image, AppUtils.buildDisplayOptions(R.drawable.default_thumb));
		return view;
	}
}
