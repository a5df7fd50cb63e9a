/*
 * A ViewPager that stops its parent from intercepting on intercept, DOWN and MOVE. An UP close to
 * the DOWN point on both axes is treated as a tap and calls the VideoPlayListener.
 */
package com.drabetro.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在外层 ViewPager 里的视频轮播：触摸时不让父View拦截，单击时通知播放。
 */
public class VideoChildViewPager extends ViewPager {
	/**
	 * Where the last DOWN happened; compared on UP to tell a tap from a swipe.
	 */
	private final PointF downPoint = new PointF();
	private final int touchSlop;
	private VideoPlayListener onSingleTouchListener;

	public VideoChildViewPager(Context context) {
		this(context, null);
	}

	public VideoChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(VideoPlayListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.set(ev.getX(), ev.getY());
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			// DOWN and MOVE only break out here, so ViewPager still receives them through the call
			// at the end.
			break;
		case MotionEvent.ACTION_MOVE:
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// ViewPager handles the UP first so its drag ends normally even when the gesture turns
			// out to be a tap.
			boolean handled = super.onTouchEvent(ev);
			// Example with slop 16: down at (100, 50) and up at (110, 58) differ by 10 and 8, both
			// under 16, so this is a tap. The listener then fires and the method returns true
			// whatever super returned.
			if (Math.abs(ev.getX() - downPoint.x) < touchSlop && Math.abs(ev.getY() - downPoint.y) < touchSlop
					&& onSingleTouchListener != null) {
				onSingleTouchListener.onPlayClick();
				return true;
			}
			return handled;
		}
		return super.onTouchEvent(ev);
	}
}
