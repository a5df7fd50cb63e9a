/*
 * Finishes a drop: when the return animation starts, the cell is made visible and the overlay is
 * removed from the window; when it ends, dragging is switched off and both this grid and the
 * receiving grid rebind their cells.
 */
package com.drabetro.view.drag;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class DropAnimationListener extends AnimationAdapter {
	final DragGridView gridView;
	private final ViewGroup group;

	DropAnimationListener(DragGridView gridView, ViewGroup group) {
		super();
		this.gridView = gridView;
		this.group = group;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		DragGridAdapter adapter = (DragGridAdapter) gridView.getAdapter();
		adapter.setDragging(false);
		adapter.notifyDataSetChanged();
		// A channel dropped outside was added to the other grid, which shows it now.
		gridView.getReferGridViewAdapter().notifyDataSetChanged();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		group.setVisibility(View.VISIBLE);
		if (gridView.dragImage != null) {
			gridView.windowManager.removeView(gridView.dragImage);
			gridView.dragImage = null;
		}

	}
}
