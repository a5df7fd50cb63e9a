/*
 * Tracks one cell's shift animation during a drag: its position goes into animatingPositions on
 * start and comes out on end, and once no shift is running the adapter rebinds, replacing the
 * fill-after offsets with the reordered data.
 */
package com.drabetro.view.drag;

import android.view.animation.Animation;

class ItemAnimationListener extends AnimationAdapter {
	final DragGridView gridView;
	int position;

	public ItemAnimationListener(DragGridView gridView, int newPosition) {
		super();
		this.gridView = gridView;
		this.position = newPosition;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (gridView.animatingPositions.containsKey(position)) {
			gridView.animatingPositions.remove(Integer.valueOf(position));
		}
		// 动画全部结束
		if (gridView.animatingPositions.isEmpty()) {
			DragGridAdapter adapter = (DragGridAdapter) gridView.getAdapter();
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		gridView.animatingPositions.put(Integer.valueOf(position), true);
	}
}
