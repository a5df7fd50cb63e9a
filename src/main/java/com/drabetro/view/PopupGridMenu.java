/*
 * Builds a PopupWindow that holds a grid of text items, with a fixed width and a content-wrapping
 * height, and shows it anchored to a view. Callers add strings with addItems, set a click listener
 * on the grid, then call showWithArrow, showDropDown or showDropDownHalf. PopupGridAdapter reads
 * items and context directly when it draws cells. The TopicComment callback is only stored and
 * handed back.
 */
package com.drabetro.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.drabetro.androidpad.R;
import com.drabetro.model.TopicComment;

import java.util.ArrayList;

/**
 * 一般浮动式样下拉菜单
 */
public class PopupGridMenu {

	/**
	 * Read by PopupGridAdapter on each getCount and getView; addItems sends no change notice to
	 * the grid.
	 */
	ArrayList items;
	private TopicComment callback;
	private PopupWindow popupWindow;
	private View contentView;
	private GridView gridView;
	private int width;
	Context context;

	public PopupGridMenu(Context context, int width) {
		this.context = context;
		items = new ArrayList(3);
		contentView = LayoutInflater.from(context).inflate(R.layout.menu_grid,
				null);

		gridView = (GridView) contentView.findViewById(R.id.listView);
		gridView.setAdapter(new PopupGridAdapter(this));
		gridView.setFocusableInTouchMode(true);
		gridView.setFocusable(true);
		this.width = width;
		popupWindow = new PopupWindow(contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void showDropDown(View view) {
		// The x offset centres the popup on the anchor: an anchor 200 px wide with width 300 gives
		// (200 - 300) / 2 = -50. A y offset of minus the anchor's height moves the popup's top up
		// to the anchor's top.
		popupWindow.showAsDropDown(view,
				(view.getMeasuredWidth() - width) / 2, -view.getHeight());
		// These flags are set after the window is shown, so update() is what applies them to it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void showWithArrow(View v, int arrowLocation) {
		// With 0, the popup uses the arrow background and is shifted up by half the anchor's
		// height; any other value uses the plain background and a full-height shift.
		if (arrowLocation == 0) {
			contentView.setBackgroundResource(R.drawable.carousel_hot_dialog_bg);
			showDropDownHalf(v);
			contentView.setPadding(1, 16, 1, 1);
		} else {
			showDropDown(v);
			contentView.setBackgroundResource(R.drawable.background);
			contentView.setPadding(1, 8, 1, 1);

		}

	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public void setCallback(TopicComment callback) {
		this.callback = callback;
	}

	public void addItems(String[] items) {
		for (String s : items)
			this.items.add(s);
	}

	public TopicComment getCallback() {
		return callback;
	}

	public void showDropDownHalf(View view) {
		popupWindow.showAsDropDown(view,
				(view.getMeasuredWidth() - width) / 2, -view.getHeight() / 2);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

}
