/*
 * List adapter for the group-name index on the detail screen. It shows each entry of the shared
 * name list in an inflated header row, and reuses rows through a HeaderViewHolder kept in the view
 * tag. Each bound row gets a HeaderClickListener with its name, which jumps the sticky item list
 * to that group.
 */
package com.drabetro.androidpad;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class HeaderAdapter extends BaseAdapter{

	final PadSpecialsDetail detail;

	private ArrayList items;
	private ColorStateList textColors;

	public HeaderAdapter(PadSpecialsDetail padSpecialsDetail, ArrayList list) {
		detail = padSpecialsDetail;
		items=list;
		textColors = padSpecialsDetail.getResources().getColorStateList(R.color.colorCategory);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(detail.activity);
			convertView = inflater.inflate(R.layout.header, parent, false);
			holder.label = (TextView) convertView.findViewById(R.id.header_name);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		
		// Each entry is cast to String, so any other type in the list throws ClassCastException
		// here.
		String name = ""+((String) items.get(position)).toString();
		holder.label.setText(name);
		// A new listener is attached on every bind, because a recycled row may now show a
		// different name.
		convertView.setOnClickListener( new HeaderClickListener(this, name));
		
		return convertView;
	}
}
