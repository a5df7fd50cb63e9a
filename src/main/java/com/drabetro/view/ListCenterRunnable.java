/*
 * Resizes ActionListFragment's gridView to the stored screen width and height and centers it in
 * its parent with no row spacing.
 */
package com.drabetro.view;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.drabetro.androidpad.DrabeTro;

class ListCenterRunnable implements Runnable {
	final ActionListFragment owner;

	ListCenterRunnable(ActionListFragment listFragment) {
		owner = listFragment;
	}

	@Override
	public void run() {
		LayoutParams params = (LayoutParams) owner.gridView.getLayoutParams();
		params.width = DrabeTro.screenWidth;
		params.height = DrabeTro.screenHeight;
		// A value of 0 switches top alignment off, so CENTER_IN_PARENT alone positions the grid.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		owner.gridView.setVerticalSpacing(0);
		owner.gridView.setLayoutParams(params);
	}
}
