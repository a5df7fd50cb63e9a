/*
 * A single-method callback that VideoChildViewPager calls from onTouchEvent when it sees a tap.
 */
package com.drabetro.view;

/**
 * VideoChildViewPager 被单击（按下和抬起在触摸阈值之内）时回调。
 */
public interface VideoPlayListener {
	void onPlayClick();
}
