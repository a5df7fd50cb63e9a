/*
 * The footer variant of LoadingLayout. It maps each state to a load-more hint, including a
 * no-more-data text that the header lacks, and exposes its hint TextView.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.widget.TextView;

/**
 * 上拉加载更多的底部布局
 */
public class FooterLoadingLayout extends LoadingLayout {

	public FooterLoadingLayout(Context context) {
		super(context);
	}

	public TextView getmHintView() {
		return mHintView;
	}

	@Override
	protected CharSequence getHintText(int state) {
		switch (state) {
		case STATE_RELEASE_TO_REFRESH:
			return "松开后加载";
		case STATE_REFRESHING:
			return "正在加载...";
		case STATE_NO_MORE_DATA:
			return "没有更多数据了";
		default:
			return "上拉加载更多";
		}
	}
}
