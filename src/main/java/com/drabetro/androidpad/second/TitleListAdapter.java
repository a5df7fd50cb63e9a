/*
 * Adapts a list of Category objects into rows that show each channel's name, coloring the row at
 * selectedIndex with the pressed header color and all other rows with the normal text color. Each
 * bound row gets an ItemClickListener carrying its position.
 */
package com.drabetro.androidpad.second;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.drabetro.adapter.BaseListAdapter;
import com.drabetro.androidpad.R;
import com.drabetro.model.Category;

import java.util.List;

public class TitleListAdapter extends BaseListAdapter {
	final PadHomeNew1 home;
	List/* <Category> */items;
	/**
	 * Starts at 0, so the first row is highlighted until another index is set.
	 */
	private int selectedIndex = 0;
	private ColorStateList selectedColor;
	private ColorStateList normalColor;

	public TitleListAdapter(PadHomeNew1 main, List/* <Category> */items) {
		this.home = main;
		this.items = items;
		Resources resource = home.activity.getBaseContext().getResources();
		selectedColor = resource.getColorStateList(R.color.header_bg_press);
		normalColor = resource.getColorStateList(R.color.text_color2);
	}

	public Category getChannel(int position) {
		return (Category) items.get(position);
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category c = (Category) items.get(position);
		TitleViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new TitleViewHolder(this);
			convertView = LayoutInflater.from(home.activity).inflate(
					R.layout.newspagetitles_popupwindow_view, null);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) 60);
			convertView.setLayoutParams(lp);// 设置视图整个组件的布局参数

			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.column_name);
			// The holder is kept in the tag, so a recycled row reuses its TextView without another
			// lookup.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TitleViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(String.valueOf(c.getCatName()));

		if (position == selectedIndex) {
			viewHolder.titleView.setTextColor(selectedColor);
		} else {
			viewHolder.titleView.setTextColor(normalColor);
		}

		// A new listener is attached on each bind, because a recycled row may now show a different
		// position.
		convertView.setOnClickListener(new ItemClickListener(this, position));

		return convertView;
	}
}
