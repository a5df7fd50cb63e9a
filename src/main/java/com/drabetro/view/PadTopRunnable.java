/*
 * Pins PadActionFragment's grid to the top of its parent with padAction's row spacing. It is
 * posted on a portrait change.
 */
package com.drabetro.view;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.padAction;

class PadTopRunnable implements Runnable {
	final PadActionFragment owner;

	PadTopRunnable(PadActionFragment voteGridFragment) {
		owner = voteGridFragment;
	}

	@Override
	public void run() {
		LayoutParams params = (LayoutParams) owner.gridView.getLayoutParams();
		// Height comes from screenWidth and width from screenHeight, the reverse of
		// PadCenterRunnable.
		params.height = DrabeTro.screenWidth;
		params.width = DrabeTro.screenHeight;
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		owner.gridView.setVerticalSpacing(padAction.verticalSpacing);
		owner.gridView.setLayoutParams(params);
	}
}
