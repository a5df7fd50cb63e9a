/*
 * Shows a choice question whose options are listed through the Combin adapters.
 * showActionSignUpField first copies the field into the ShareConfig tag. It then sets the title
 * from showType, voteState and need. Finally it installs a CombinStatusListAdapter when voteState
 * was consulted and is non-zero, and otherwise a CombinListAdapter that it keeps in a field. Both
 * adapters share the tag's ShareConfig, the option list and the option count.
 */
package com.drabetro.cmsview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.R;
import com.drabetro.model.FormField;
import com.drabetro.model.ShareConfig;

import java.util.ArrayList;

/**
 *         样式：题目 选项列表
 * */
public class DrabeTroListViewCombinEdit extends LinearLayout {

	private TextView titleView;
	private ListView listView;
	/**
	 * This holds only the CombinListAdapter from the latest call; it stays null until then and is
	 * not cleared when the status adapter is chosen instead.
	 */
	private CombinListAdapter adapter;
	private FormField actionSignUpField;
	private ArrayList items;
	private ShareConfig settings;

	Context context;

	public DrabeTroListViewCombinEdit(Context context) {
		this(context, null);
	}

	/**
	 * Share type 4 marks the combined list with editing. Otherwise the setup matches
	 * DrabeTroListView, except that the tag is set before the view is added.
	 */
	public DrabeTroListViewCombinEdit(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		settings = new ShareConfig();
		settings.setShareType(4);// 通过这个值可以知道正在填写的是哪个view

		setOrientation(LinearLayout.VERTICAL);

		View v = LayoutInflater.from(context).inflate(
				R.layout.cms_form_listview, null, true);

		titleView = (TextView) v.findViewById(R.id.drabetro_listview_name);
		listView = (ListView) v.findViewById(R.id.listView);
		// A transparent selector and a zero cache color hint, as in the plain list row, keep rows
		// free of a pressed highlight or a solid scrolling color.
		listView.setSelector(R.color.list_selector_transparent);
		listView.setCacheColorHint(0);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		v.setLayoutParams(params);
		setTag(settings);
		addView(v);
	}

	/**
	 * 设置表单
	 * 
	 * @param actionSignUpField
	 *            表单
	 * @param showType
	 *            为0时显示全部选项，否则为要显示的选项数
	 * @param voteState
	 *            为0时在标题中显示选项数，否则使用 CombinStatusListAdapter
	 * */
	public void showActionSignUpField(FormField actionSignUpField,
			int showType, int voteState) {
		// This becomes true only when both showType and voteState are non-zero, and then it picks
		// CombinStatusListAdapter.
		boolean showBtn = false;
		// The settings are saved before the title is built here, unlike in DrabeTroListView. The
		// order does not change the result, because both write the same values.
		this.items = actionSignUpField.getOptions();
		this.actionSignUpField = actionSignUpField;
		// 保存表单项信息
		settings.setShareText(actionSignUpField.getName());
		settings.setSubtitle(actionSignUpField.getType());
		settings.setLikesCount(actionSignUpField.getNeed());
		settings.setCommentsCount(actionSignUpField.getLimit());
		settings.setTitle(actionSignUpField.getText());

		// 显示的选项数
		int totalInt = showType;
		// A showType of 0 means every option: the count becomes items.size(), e.g. 5 options give
		// 5, and voteState is ignored.
		if (showType == 0) {
			totalInt = items.size();
			// 说明是必填项目
			if (actionSignUpField.getNeed() == 1) {
				// For need 1 the last "(...)" of the text is colored red, e.g. "Color(*)" has "("
				// at 5 and ")" at 7, so the span covers indexes 5 to 8.
				String text = new StringBuilder(
						String.valueOf(actionSignUpField.getText())).append(
								context.getString(R.string.str_action_sign_up_titlebye3))
						.toString();
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				style.setSpan(new ForegroundColorSpan(Color.RED),
						text.lastIndexOf("("), text.lastIndexOf(")") + 1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				this.titleView.setText(style);
			} else {
				// 非必填
				this.titleView.setText(new StringBuilder(
						String.valueOf(actionSignUpField.getText())).append(
								this.context
										.getString(R.string.str_action_sign_up_titlebye2))
						.toString());
			}
		} else {
			// Here the title carries the count: for showType 2 and an optional field the text is
			// the field text, titlebye6, "2" and titlebye4.
			if (voteState == 0) {
				if (actionSignUpField.getNeed() == 1) {
					// 必填
					String text = new StringBuilder(
							String.valueOf(actionSignUpField.getText())).append(
									context.getString(R.string.str_action_sign_up_titlebye1))
							.append(totalInt).append(
									context.getString(R.string.str_action_sign_up_titlebye4))
							.toString();
					SpannableStringBuilder style = new SpannableStringBuilder(
							text);
					style.setSpan(new ForegroundColorSpan(Color.RED), text
							.lastIndexOf("("), text.lastIndexOf(")") + 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					this.titleView.setText(style);
				} else {
					// 非必填
					this.titleView.setText(new StringBuilder(
							String.valueOf(actionSignUpField.getText())).append(
									this.context
											.getString(R.string.str_action_sign_up_titlebye6))
							.append(totalInt).append(
									this.context
											.getString(R.string.str_action_sign_up_titlebye4))
							.toString());
				}
			} else {
				// A non-zero voteState drops the count from the title and selects the status
				// adapter.
				showBtn = true;
				if (actionSignUpField.getNeed() == 1) {
					// 必填
					String text = new StringBuilder(
							String.valueOf(actionSignUpField.getText())).append(
									context
											.getString(R.string.str_action_sign_up_titlebye5))
							.toString();
					SpannableStringBuilder style = new SpannableStringBuilder(
							text);
					style.setSpan(new ForegroundColorSpan(Color.RED), text
							.lastIndexOf("("), text.lastIndexOf(")") + 1,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					this.titleView.setText(style);
				} else {
					// 非必填
					this.titleView.setText(new StringBuilder(
							String.valueOf(actionSignUpField.getText())).append(
									this.context
											.getString(R.string.str_action_sign_up_titlebye7))
							.toString());
				}
			}
		}

		// The adapters receive totalInt, so with showType 3 they get 3 as the count even when the
		// field has more options.
		if (showBtn) {
				CombinStatusListAdapter listAdapter = new CombinStatusListAdapter(
						items, this.context, totalInt, settings);
				listView.setAdapter(listAdapter);
		} else {
				adapter = new CombinListAdapter(items, this.context, totalInt,
						settings);
				listView.setAdapter(adapter);
		}
	}

	public FormField getActionSignUpField() {
		return actionSignUpField;
	}

	public ListView getListView() {
		return listView;
	}
}
