/*
 * A ViewPager that asks its parent not to intercept on every dispatched event, so swipes inside it
 * page the images rather than being taken by an enclosing scrolling container.
 */
package com.drabetro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在外层滑动容器里的图片 ViewPager：触摸时不让父View拦截。
 */
public class PictureChildViewPager extends ViewPager {

	public PictureChildViewPager(Context context) {
		super(context);
	}

	public PictureChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
}
