/*
 * Grid adapter that binds picture-group cards to thumbnail cells. For each cell it looks up the
 * group's index in the parallel indexes list, works out the previous and next neighbour indexes,
 * and attaches a PicClickListener carrying them. The thumbnail loads through the screen's image
 * loader with a toast-on-failure listener.
 */
package com.drabetro.androidpad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.model.ContentCard;

import java.util.List;

class PicsGridAdapter extends BaseAdapter {
	final padGroupPics pics;
	List items, indexes;
	
	public PicsGridAdapter(padGroupPics pics, List items, List index) {
		this.pics = pics;
		this.items = items;
		this.indexes = index;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentCard item = (ContentCard)items.get(position);
		PicViewHolder holder;
		
		// indexes must be parallel to items. The value at a position is the card's index in
		// pics.groups, which is used to find its neighbours.
		int index = (Integer)indexes.get(position);
		int prev, next;
		// Neighbours are -1 at the ends. For example, with 5 groups, index 0 gives prev -1 and
		// next 1, index 4 gives prev 3 and next -1, and a single group gives -1 for both.
		if (index == 0) {
			prev = -1;
			 if (pics.groups.size() == 1) {
				 next = -1;
			 } else {
				 next = index + 1;
			 }
		 } else {
			 prev = index  - 1;
			 if (index  == (pics.groups.size() - 1)) {
				 next = -1;
			 } else {
				 next = index  + 1;
			 }
		 }

		if (convertView == null) {
			holder = new PicViewHolder(this);
			convertView = LayoutInflater.from(pics.activity).inflate(R.layout.image_grid_item_container2, null);

			// A new cell is sized from PadHomeActivity's static tabWidth and gridWidth, so those
			// must be set before the grid is shown.
			convertView.setLayoutParams(new AbsListView.LayoutParams(PadHomeActivity.tabWidth + 10, PadHomeActivity.gridWidth));
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();

			
			params.width = PadHomeActivity.tabWidth + 10;
			// The image is kept at a 4:3 ratio with integer division. For example, if tabWidth
			// were 290, the width would be 300 and the height 225.
			params.height = (params.width * 3) / 4;
			holder.imageView.setLayoutParams(params);
			
			holder.textView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (PicViewHolder) convertView.getTag();			
		}
		
		// Click, title and thumbnail are rebound on every call, recycled views included. Each
		// failed thumbnail load shows its own toast.
		holder.imageView.setOnClickListener(new PicClickListener(this, prev, next, index));
		holder.textView.setText(item.getTitle() + "");
		pics.imageLoader.displayImage(item.getThumb(), holder.imageView, pics.displayOptions, new ImageLoadFailToastListener(this));
		
		return convertView;
	}
}
