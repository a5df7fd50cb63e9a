/*
 * Each click runs toggle, which updates the checked array, writes the comma-joined values into
 * settings and asks the list to redraw; getView then rebuilds every row from that array. Single
 * mode swaps the old pick for the new one, and multi mode refuses picks past maxChoices. Text
 * fields appear only on checked rows that carry an option, and all of them share one linkUrl
 * value.
 */
package com.drabetro.cmsview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.drabetro.model.ShareConfig;
import com.drabetro.model.VoteItem;

import java.util.ArrayList;

/**
 * 表单选项列表的公共部分：单选（新选的替换旧的）或多选（最多 maxChoices 项）。
 * 选中项的值按选项顺序用逗号连起来写进 settings 的 shareImage；
 * 带输入框的选项（getOption() 不为空）选中后可以填写，文字写进 settings 的 linkUrl。
 */
abstract class OptionListAdapter extends BaseAdapter {
	final ArrayList options;
	final Context context;
	final int maxChoices;
	final ShareConfig settings;
	private final boolean single;
	private final boolean withText;
	/**
	 * One flag per option, sized once from options at construction, so positions must stay below
	 * that size.
	 */
	final boolean[] checked;

	OptionListAdapter(ArrayList options, Context context, int maxChoices, ShareConfig settings, boolean single,
			boolean withText) {
		this.options = options;
		this.context = context;
		this.maxChoices = maxChoices;
		this.settings = settings;
		this.single = single;
		this.withText = withText;
		this.checked = new boolean[options.size()];
	}

	/** 点选第 position 项，返回它现在是否选中 */
	boolean toggle(int position) {
		// Clicking a checked item clears it in either mode, so a single list can end up with
		// nothing picked.
		if (checked[position]) {
			checked[position] = false;
		} else if (single) {
			for (int i = 0; i < checked.length; i++)
				checked[i] = false;
			checked[position] = true;
		} else {
			int count = 0;
			for (boolean c : checked)
				if (c)
					count++;
			// With maxChoices 2 and two picks made, a third click returns false and leaves
			// settings unchanged; maxChoices 0 blocks every pick.
			if (count >= maxChoices)
				return false;
			checked[position] = true;
		}
		// Values follow option order, not click order: if the first and third options are checked
		// and their values are a and c, the result is "a,c".
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < checked.length; i++) {
			if (!checked[i])
				continue;
			if (values.length() > 0)
				values.append(",");
			values.append(((VoteItem) options.get(i)).getValue());
		}
		settings.setShareImage(values.toString());
		notifyDataSetChanged();
		return checked[position];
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
		VoteItem item = (VoteItem) options.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		CompoundButton button = single ? new RadioButton(context) : new CheckBox(context);
		button.setText(item.getText());
		button.setChecked(checked[position]);
		// The button has already flipped itself when onClick runs; setting it from toggle's result
		// keeps it in step with checked when a pick is refused.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((CompoundButton) v).setChecked(toggle(position));
			}
		});
		row.addView(button);
		if (withText && item.getOption() != null && checked[position]) {
			EditText input = new EditText(context);
			input.setText(settings.getLinkUrl());
			input.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					settings.setLinkUrl(s.toString());
				}
			});
			row.addView(input);
		}
		return row;
	}
}
