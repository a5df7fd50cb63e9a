/*
 * Builds each vote-result row in code rather than from a layout: a vertical LinearLayout whose
 * first child is the label TextView and whose second is a horizontal ProgressBar scaled 0 to 100.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.model.VoteOption;

import java.util.ArrayList;

/**
 * 投票结果列表：每行是选项名、得票百分比和一条百分比进度条。
 */
public class DownloadAdapter extends BaseAdapter {
	private final ArrayList<VoteOption> options;
	private final Activity activity;

	public DownloadAdapter(ArrayList<VoteOption> options, Activity activity) {
		this.options = options;
		this.activity = activity;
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
	public boolean isEnabled(int position) {
		// Rows are for display only; returning false for every position makes them unclickable.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast and the getChildAt(0) and getChildAt(1) calls below rely on recycled views
		// being rows built here, in this child order.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.VERTICAL);
			row.addView(new TextView(activity));
			ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
			bar.setMax(100);
			row.addView(bar);
		}
		VoteOption option = options.get(position);
		// A null percent counts as 0; e.g. 37.46 shows as 37.5% with the bar at 37.
		double percent = option.getPercent() == null ? 0 : option.getPercent().doubleValue();
		((TextView) row.getChildAt(0)).setText(option.getName() + "  " + String.format("%.1f%%", percent));
		((ProgressBar) row.getChildAt(1)).setProgress((int) Math.round(percent));
		return row;
	}
}
