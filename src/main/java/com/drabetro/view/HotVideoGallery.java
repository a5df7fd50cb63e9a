/*
 * A Gallery whose fling moves the selection like one D-pad key press instead of scrolling by
 * speed.
 */
package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class HotVideoGallery extends Gallery {

	public HotVideoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotVideoGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The finger ended to the right of where it started, i.e. it dragged content toward the
	 * earlier items.
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keyCode;
		// The velocities are ignored. Only the direction between the two events picks the key.
		if (isScrollingLeft(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// A null KeyEvent is passed. Only the key code decides the move, and the fling is always
		// reported as consumed.
		onKeyDown(keyCode, null);
		return true;
	}

}
