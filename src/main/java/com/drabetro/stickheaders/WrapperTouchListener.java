/*
 * Tracks vertical drag distance on the wrapper to hide the selector when a touch ends or leaves
 * the slop, and feeds every event to the gesture detector.
 */
package com.drabetro.stickheaders;

import android.view.MotionEvent;
import android.view.View;

class WrapperTouchListener implements View.OnTouchListener {

	final StickyListHeadersListViewWrapper wrapper;

	WrapperTouchListener(StickyListHeadersListViewWrapper wrapper) {
		this.wrapper = wrapper;
	}

	float downY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			wrapper.selectorVisible = false;
			wrapper.invalidate(wrapper.getRefreshedSelectorBounds());
		}

		// Distance is measured from the last ACTION_DOWN, so a move of 30px with a scaled slop of
		// 24px hides the selector and consumes the event.
		boolean isMoving = Math.abs(downY - event.getY()) > wrapper.viewConfiguration.getScaledTouchSlop();
		if(isMoving) {
		    wrapper.selectorVisible = false;
			wrapper.invalidate(wrapper.getRefreshedSelectorBounds());
		}

		wrapper.gestureDetector.onTouchEvent(event);

		//event should register as CLICK only if user haven't exceeded the touch slop.
		return isMoving;
	}
}
