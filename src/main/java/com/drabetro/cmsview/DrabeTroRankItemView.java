/*
 * Builds one ranked comment row from a TopicComment: the constructor shows the rank, and setData
 * shows the author, content, support count and date.
 */
package com.drabetro.cmsview;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.R;
import com.drabetro.model.TopicComment;

public class DrabeTroRankItemView extends LinearLayout {

	private TextView nameView;
	private TextView statusView;
	private TextView topView;
	private TextView countView;
	private TextView rankView;

	Activity activity;
	private ColorStateList normalColor;
	private ColorStateList highlightColor;

	public DrabeTroRankItemView(Activity activity, AttributeSet attrs,
			TopicComment item, int num) {

		super(activity, attrs);
		this.activity = activity;
		Resources r = activity.getBaseContext().getResources();
		normalColor = r.getColorStateList(R.color.homepage_title_color);
		highlightColor = r.getColorStateList(R.color.news_already_read_color);
		setOrientation(LinearLayout.VERTICAL);

		View v = LayoutInflater.from(activity).inflate(
				R.layout.top_comment_item, null, true);

		nameView = (TextView) v.findViewById(R.id.top_comment_name);
		countView = (TextView) v.findViewById(R.id.top_comment_count);
		topView = (TextView) v.findViewById(R.id.top_top_bye);
		statusView = (TextView) v.findViewById(R.id.top_comment_status);
		rankView = (TextView) v.findViewById(R.id.top_comment_rank);
		// num is zero-based, so the first item (num 0) shows "1".
		rankView.setText((num + 1) + "");
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		v.setLayoutParams(params);
		addView(v);

		setData(item);
	}

	public void setData(TopicComment item) {

		// String.valueOf turns a null nickname into "null", and the location is appended in
		// brackets, giving e.g. "nick[loc]".
		nameView.setText(String.valueOf(item.getNickname()) + "["
				+ item.getLocation() + "]");
		countView.setText(String.valueOf(item.getContent()));
		// A support count of 0 hides the label; a count of 12 shows "12 顶".
		if (item.getSupportCount() == 0) {
			topView.setVisibility(View.GONE);
		} else {
			topView.setVisibility(View.VISIBLE);
			topView.setText(item.getSupportCount() + " 顶");
		}
		// The date is written into the status label, which stays hidden.
		statusView.setVisibility(View.GONE);
		statusView.setText(item.getDate());
	}
}
