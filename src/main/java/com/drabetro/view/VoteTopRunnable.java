/*
 * Pins VoteFragment's grid to the top of its parent, sizing it from the stored screen dimensions.
 * VoteFragment posts it 100 ms after switching to portrait.
 */
package com.drabetro.view;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.padAction;

class VoteTopRunnable implements Runnable {
	final VoteFragment owner;

	VoteTopRunnable(VoteFragment voteFragment) {
		owner = voteFragment;
	}

	@Override
	public void run() {
		LayoutParams params = (LayoutParams) owner.gridView.getLayoutParams();
		// 竖屏时宽高对调
		params.height = DrabeTro.screenWidth;
		params.width = DrabeTro.screenHeight;
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The spacing is a static on padAction, so it is the same value every grid using these
		// runnables receives.
		owner.gridView.setVerticalSpacing(padAction.verticalSpacing);
		owner.gridView.setLayoutParams(params);
	}
}
