/*
 * Builds a row holding a small progress spinner next to a hint and an optional time label, at a
 * fixed height, and keeps an integer state. setState calls onStateChanged only on a real change;
 * that shows the spinner only while refreshing and asks the subclass's getHintText for the text.
 * The constructor calls onStateChanged itself, so getHintText runs before any subclass constructor
 * body.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 头部/底部的加载布局：一个进度圈和一行提示文字，随状态切换文字。
 */
public abstract class LoadingLayout extends FrameLayout {
	/** 状态 */
	public static final int STATE_RESET = 0;
	/**
	 * Both pull containers compare these values directly, so they must stay distinct.
	 */
	public static final int STATE_PULL_TO_REFRESH = 1;
	public static final int STATE_RELEASE_TO_REFRESH = 2;
	public static final int STATE_REFRESHING = 3;
	public static final int STATE_NO_MORE_DATA = 4;

	protected final TextView mHintView;
	protected final TextView mTimeView;
	protected final ProgressBar mProgressBar;
	/**
	 * Starts at RESET to match the text set in the constructor, so a first setState(STATE_RESET)
	 * does nothing.
	 */
	private int state = STATE_RESET;

	public LoadingLayout(Context context) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgressBar.setVisibility(GONE);
		content.addView(mProgressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		mHintView = new TextView(context);
		mTimeView = new TextView(context);
		mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mTimeView.setVisibility(GONE);
		texts.addView(mHintView);
		texts.addView(mTimeView);
		content.addView(texts);
		// The content row is centred in the frame at getContentSize() height.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, getContentSize(), Gravity.CENTER));
		onStateChanged(STATE_RESET);
	}

	/** 布局的高度（像素） */
	public int getContentSize() {
		// 60 dp converted to pixels on each call, e.g. 180 px at density 3. The containers use it
		// both as the layout height and as the release threshold.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		if (this.state != state) {
			this.state = state;
			onStateChanged(state);
		}
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mTimeView.setText(label);
		// Null or empty text hides the time line instead of leaving a blank row.
		mTimeView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
	}

	public void setTextColor(int color) {
		mHintView.setTextColor(color);
		mTimeView.setTextColor(color);
	}

	protected void onStateChanged(int state) {
		mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
		mHintView.setText(getHintText(state));
	}

	protected abstract CharSequence getHintText(int state);
}
