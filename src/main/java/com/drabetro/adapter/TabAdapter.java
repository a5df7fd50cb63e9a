/*
 * Renders category tabs as buttons, colouring the button at selectedIndex with the red selector
 * and all others with the default selector. Both colour lists are loaded once in the constructor
 * from the activity's resources and shared by every row. Rows are recycled through a TabViewHolder
 * tag.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drabetro.androidpad.R;
import com.drabetro.model.Category;

import java.util.List;

public class TabAdapter extends BaseListAdapter {

	Activity activity;
	private List tabs;
	/**
	 * Starts at 0, so the first tab is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = 0;

	private ColorStateList selectedColor;
	private ColorStateList normalColor;

	public TabAdapter(Activity activity, List tabs) {
		this.activity = activity;
		this.tabs = tabs;

		Resources resource = this.activity.getBaseContext().getResources();
		selectedColor = resource.getColorStateList(R.color.red_color_selector);
		normalColor = resource.getColorStateList(R.color.default_color_selector);
	}

	public Category getTab(int position) {
		return (Category) tabs.get(position);
	}

	/**
	 * Only stores the index; rows change colour the next time getView runs for them, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Object getItem(int position) {
		return getTab(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category tab = (Category) tabs.get(position);
		TabViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new TabViewHolder(this);
			view = LayoutInflater.from(activity).inflate(
					R.layout.weibo_tab_item, null);
			holder.button = (Button) view.findViewById(R.id.tab_button);
			view.setTag(holder);
		} else {
			holder = (TabViewHolder) view.getTag();
		}
		// Concatenating with an empty string turns the name into text, so a null name shows as the
		// word null.
		holder.button.setText(tab.getName()+"");
		// Both branches set a colour because a recycled button may still carry the selected colour
		// from another position.
		if (position == selectedIndex) {
			holder.button.setTextColor(selectedColor);
		} else {
			holder.button.setTextColor(normalColor);
		}
		return view;
	}
}
