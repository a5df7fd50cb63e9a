/*
 * Starts a drag on long press: records the copied press coordinates as downX and downY, marks the
 * long-pressed position as both drag and drop position, and switches on the adapter's dragging
 * flag. It then snapshots the cell into a bitmap and passes it to DragGridView.animateToDrag.
 */
package com.drabetro.view.drag;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.drabetro.androidpad.R;

/**
 * Built per ACTION_DOWN and holds a copy of that event, whose coordinates become the drag origin.
 */
class DragStartListener implements AdapterView.OnItemLongClickListener {
	final DragGridView gridView;
	private final MotionEvent ev;

	DragStartListener(DragGridView gridView, MotionEvent ev) {
		this.gridView = gridView;
		// Copied with MotionEvent.obtain because the framework recycles the original event after
		// dispatch.
		this.ev = MotionEvent.obtain(ev);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		gridView.downX = (int) this.ev.getX();
		gridView.downY = (int) this.ev.getY();
		gridView.dragPosition = gridView.dropPosition = position;
		gridView.dragFinished = false;
		((DragGridAdapter) gridView.getAdapter()).setDragging(true);
		ViewGroup group = (ViewGroup) gridView.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
		// Margins of the text view inside the cell, used as the crop origin.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) group.findViewById(R.id.text_view).getLayoutParams();
		gridView.itemLeftMargin = params.leftMargin;
		gridView.itemTopMargin = params.topMargin;
		// Drops any stale cache so the snapshot shows current content; background colour 0 keeps
		// it transparent.
		group.destroyDrawingCache();
		group.setDrawingCacheEnabled(true);
		group.setDrawingCacheBackgroundColor(0);
		Bitmap dragBitmap = Bitmap.createBitmap(group.getDrawingCache(true));
		// Crops itemWidth by 60 starting at the text view's margins, the same size the overlay
		// uses.
		dragBitmap = Bitmap.createBitmap(dragBitmap, params.leftMargin, params.topMargin, DragGridView.itemWidth, 60);
		gridView.animateToDrag(group, dragBitmap);
		// The long press that starts a drag is consumed, so the release is no tap.
		return true;
	}
}
