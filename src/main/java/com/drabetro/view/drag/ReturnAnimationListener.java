/*
 * Runs after the lift animation: unless the finger was already released, it shows the floating
 * overlay at the press point and hides the original cell with GONE.
 */
package com.drabetro.view.drag;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class ReturnAnimationListener extends AnimationAdapter {
	private final Bitmap dragBitmap;
	final DragGridView gridView;
	private final ViewGroup group;

	ReturnAnimationListener(DragGridView gridView, Bitmap dragBitmap, ViewGroup group) {
		super();
		this.gridView = gridView;
		this.dragBitmap = dragBitmap;
		this.group = group;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// If ACTION_UP came first, no overlay is created, so the up handler skips its drop logic.
		if (!gridView.dragFinished) {
			gridView.showDragView(dragBitmap, gridView.downX, gridView.downY);
			group.setVisibility(View.GONE);
		}
	}
}
