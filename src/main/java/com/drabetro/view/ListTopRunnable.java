/*
 * Pins ActionListFragment's gridView to the top of its parent and applies padAction's vertical
 * spacing.
 */
package com.drabetro.view;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.padAction;

class ListTopRunnable implements Runnable {
	final ActionListFragment owner;

	ListTopRunnable(ActionListFragment listFragment) {
		owner = listFragment;
	}

	@Override
	public void run() {
		LayoutParams params = (LayoutParams) owner.gridView.getLayoutParams();
		// Height comes from screenWidth and width from screenHeight, the reverse of
		// ListCenterRunnable.
		params.height = DrabeTro.screenWidth;
		params.width = DrabeTro.screenHeight;
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		owner.gridView.setVerticalSpacing(padAction.verticalSpacing);
		owner.gridView.setLayoutParams(params);
	}
}
