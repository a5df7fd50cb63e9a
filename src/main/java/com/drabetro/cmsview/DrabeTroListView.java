/*
 * Shows a choice question of a form: a title above a ListView of the field's options.
 * showActionSignUpField picks one of three title forms from showType, voteState and the field's
 * need flag, and copies the field into the ShareConfig of share type 3 that is the view's tag. It
 * then gives the list either a StatusListAdapter or a NewsListAdapter, built from the options, the
 * option count and that same ShareConfig, so the tag and the adapter share one object.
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
 * 
 *         样式：题目 选项列表
 * */
public class DrabeTroListView extends LinearLayout{

	private TextView titleView;
	private ListView listView;
	private FormField actionSignUpField;
	private ArrayList items;
	private ShareConfig settings;
	Context context;

	public DrabeTroListView(Context context) {
		this(context, null);
	}

	public DrabeTroListView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		settings = new ShareConfig();
		settings.setShareType(3);
		// 通过这个值可以知道正在填写的是哪个view

		setOrientation(LinearLayout.VERTICAL);

		View v = LayoutInflater.from(context).inflate(
				R.layout.cms_form_listview, null, true);

		titleView = (TextView) v.findViewById(R.id.drabetro_listview_name);
		listView = (ListView) v.findViewById(R.id.listView);
		// A transparent selector and a cache color hint of 0 keep rows from showing a pressed
		// highlight or a solid color while scrolling.
		listView.setSelector(R.color.list_selector_transparent);
		listView.setCacheColorHint(0);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		v.setLayoutParams(params);
		addView(v);
		setTag(settings);
	}

	// actionSignUpField 要显示的表单项
	// showType 为0时显示全部选项，否则为要显示的选项数
	// voteState 为0时在标题中显示选项数，否则使用 StatusListAdapter
	public void showActionSignUpField(FormField actionSignUpField,
			int showType, int voteState) {
		// This is set only in the voteState branch below and then decides the adapter type; when
		// showType is 0, voteState is never read and NewsListAdapter is used.
		boolean showBtn = false;
		this.actionSignUpField = actionSignUpField;
		items = actionSignUpField.getOptions();
		// 显示的选项数
		int totalInt = showType;

		// A showType of 0 means all options, so the count becomes the list size, e.g. 4 options
		// give 4 and an empty list gives 0; any other showType is passed on as it is.
		if (showType == 0) {
			totalInt = items.size();
			// 说明是必填项目
			if (actionSignUpField.getNeed() == 1) {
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
			// With voteState 0 the count goes into the title between two strings, e.g. showType 3
			// and need 1 give the field text, titlebye1, "3" and titlebye4, with the last "(...)"
			// in red.
			if (voteState == 0) {
				if (actionSignUpField.getNeed() == 1) {
					// 必填
					String text = new StringBuilder(
							String.valueOf(actionSignUpField.getText())).append(
							context
									.getString(R.string.str_action_sign_up_titlebye1))
							.append(totalInt).append(
									context
											.getString(R.string.str_action_sign_up_titlebye4))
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
				// A non-zero voteState gives a title without the count and switches to
				// StatusListAdapter.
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
		// 保存表单项信息
		settings.setShareText(actionSignUpField.getName());
		// Along with the name stored as share text above, the type, need, limit and text go to
		// subtitle, likes count, comments count and title.
		settings.setSubtitle(actionSignUpField.getType());
		settings.setLikesCount(actionSignUpField.getNeed());
		settings.setCommentsCount(actionSignUpField.getLimit());
		settings.setTitle(actionSignUpField.getText());
		// Both adapters get the same items, count and ShareConfig; only the class differs.
		if (showBtn) {
			StatusListAdapter listAdapter = new StatusListAdapter(items,
					this.context, totalInt, settings);
			listView.setAdapter(listAdapter);
		} else {
			NewsListAdapter listAdapter = new NewsListAdapter(items,
					this.context, totalInt, settings);
			listView.setAdapter(listAdapter);
		}
	}

	public FormField getActionSignUpField() {
		return actionSignUpField;
	}

	public ListView getListView() {
		return listView;
	}
}
