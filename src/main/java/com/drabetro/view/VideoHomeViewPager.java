/*
 * A plain ViewPager subclass with the two standard constructors and no behaviour beyond
 * ViewPager's.
 */
package com.drabetro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 视频首页的分页容器。
 */
public class VideoHomeViewPager extends ViewPager {

	public VideoHomeViewPager(Context context) {
		super(context);
	}

	public VideoHomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
