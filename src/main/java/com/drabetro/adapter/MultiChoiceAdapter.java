/*
 * Shows vote options as checkboxes and keeps the chosen VoteOption objects in one static list
 * shared by all instances. Each constructor replaces that list, so getSelectedItems reports the
 * choices of the most recently created adapter. Each click runs toggle, and its return value sets
 * the box's checked state.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.drabetro.model.VoteOption;

import java.util.ArrayList;

/**
 * 投票选项列表：每行一个复选框，最多选 maxChoices 项（只能选一项时，新选的替换旧的）；
 * 投票已结束时复选框不可用。选中的项放在静态列表里，由 getSelectedItems() 取出。
 */
public class MultiChoiceAdapter extends BaseAdapter {
	private static ArrayList selectedItems = new ArrayList();

	private final ArrayList<VoteOption> options;
	private final Activity activity;
	private final int maxChoices;
	private final boolean ended;

	public MultiChoiceAdapter(ArrayList<VoteOption> options, Activity activity, int maxChoices, boolean ended) {
		this.options = options;
		this.activity = activity;
		this.maxChoices = maxChoices;
		this.ended = ended;
		selectedItems = new ArrayList();
	}

	public static ArrayList getSelectedItems() {
		return selectedItems;
	}

	/** 点选第 position 项：已选的取消；未选的在没超过上限时选上。返回这一项现在是否选中 */
	public boolean toggle(int position) {
		VoteOption option = options.get(position);
		// After the vote ends nothing changes; the box just keeps its current state.
		if (ended)
			return selectedItems.contains(option);
		if (selectedItems.contains(option)) {
			selectedItems.remove(option);
			return false;
		}
		// With a single choice, a new pick replaces the old one; with more, a pick past the limit
		// is refused, e.g. a third tick when maxChoices is 2 returns false and leaves the box
		// clear.
		if (maxChoices == 1)
			selectedItems.clear();
		else if (selectedItems.size() >= maxChoices)
			return false;
		selectedItems.add(option);
		notifyDataSetChanged();
		return true;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckBox box = (CheckBox) convertView;
		if (box == null)
			box = new CheckBox(activity);
		VoteOption option = options.get(position);
		box.setText(option.getName());
		box.setChecked(selectedItems.contains(option));
		box.setEnabled(!ended);
		// A new listener on each bind captures this row's position, so a recycled box toggles the
		// option it now shows.
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CheckBox) v).setChecked(toggle(position));
			}
		});
		return box;
	}
}
