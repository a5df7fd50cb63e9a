/*
 * Feeds GestureDetector callbacks into HorizontalListView. Down and fling go to the view's own
 * handlers, and scrolls add to its scrollX and request a layout. A confirmed tap is hit-tested
 * against the visible children to notify the click and selected listeners.
 */
package com.drabetro.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView listView;

	HorizontalGestureListener(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return listView.handleDown(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.handleFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		synchronized (listView) {
			// The float distance is truncated toward zero, so any sub-pixel part of each scroll
			// event is dropped.
			listView.scrollX += (int) distanceX;
		}
		listView.requestLayout();
		return true;
	}

	// 找到被点击的子View，并通知点击和选中监听器
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		Rect frame = new Rect();
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			int left = child.getLeft();
			int right = child.getRight();
			int top = child.getTop();
			int bottom = child.getBottom();
			frame.set(left, top, right, bottom);
			// Child i maps to adapter position firstPosition + 1 + i; with firstPosition 4, the
			// third child (i = 2) reports position 7.
			if (frame.contains((int) event.getX(), (int) event.getY())) {
				if (listView.onItemClickListener != null)
					listView.onItemClickListener.onItemClick(listView, child, listView.firstPosition + 1 + i,
							listView.adapter.getItemId(listView.firstPosition + 1 + i));
				if (listView.onItemSelectedListener != null)
					listView.onItemSelectedListener.onItemSelected(listView, child, listView.firstPosition + 1 + i,
							listView.adapter.getItemId(listView.firstPosition + 1 + i));
				// Only the first child containing the point is reported, and true is returned even
				// when no child was hit.
				break;
			}
		}
		return true;
	}
}
