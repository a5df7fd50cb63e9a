/*
 * The header variant: it has texts for the release and refreshing states, and every other state,
 * including no more data, shows the pull hint.
 */
package com.drabetro.view.refresh;

import android.content.Context;

/**
 * 下拉刷新的头部布局
 */
public class HeaderLoadingLayout extends LoadingLayout {

	public HeaderLoadingLayout(Context context) {
		super(context);
	}

	@Override
	protected CharSequence getHintText(int state) {
		switch (state) {
		case STATE_RELEASE_TO_REFRESH:
			return "松开后刷新";
		case STATE_REFRESHING:
			return "正在刷新...";
		default:
			return "下拉可以刷新";
		}
	}
}
