/*
 * Shows each string of a PopupGridMenu's item list as one cell in the menu's grid. It reads the
 * list through the menu on every call, so counts and titles follow the list's current contents.
 * Cells are inflated from R.layout.menu_grid_item with the menu's context. Each cell is recycled
 * through a PopupItemHolder stored as the view's tag, so findViewById runs only once per inflated
 * cell.
 */
package com.drabetro.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.androidpad.R;

final class PopupGridAdapter extends BaseAdapter {
	final PopupGridMenu popupMenu;

	PopupGridAdapter(PopupGridMenu menu) {
		popupMenu = menu;
	}

	@Override
	public int getCount() {
		return popupMenu.items.size();
	}

	@Override
	public Object getItem(int position) {
		return popupMenu.items.get(position);
	}

	/**
	 * Returns the position itself, since items carry no id of their own.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupItemHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(popupMenu.context).inflate(
					R.layout.menu_grid_item, null);
			holder = new PopupItemHolder(this);
			convertView.setTag(holder);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.menu_item_title);
			holder.indicatorView = (TextView) convertView
					.findViewById(R.id.menu_item_indicator);

		} else {
			holder = (PopupItemHolder) convertView.getTag();
		}
		// position is always below items.size(), so the modulo leaves it unchanged. Only positions
		// 0–2 get an indicator; later rows have their indicator background cleared.
		switch (position % popupMenu.items.size()) {
		case 0:
			holder.indicatorView.setBackgroundResource(R.drawable.focus_1);
			break;
		case 1:
			holder.indicatorView.setBackgroundResource(R.drawable.focus_9);
			break;
		case 2:
			holder.indicatorView.setBackgroundResource(R.drawable.focus_2);
			break;
		default:
			holder.indicatorView.setBackgroundResource(0);
			break;
		}

		// The cast to CharSequence holds for the Strings that addItems puts in the list.
		holder.titleView.setText((CharSequence) popupMenu.items.get(position));
		return convertView;
	}
}
