/*
 * Delayed portrait resize for PicsGridFragment, swapping DrabeTro's sizes so the grid's height is
 * screenWidth and its width is screenHeight; the grid needs a RelativeLayout parent for the cast.
 */
package com.drabetro.view;

import android.widget.RelativeLayout;

import com.drabetro.androidpad.DrabeTro;

class PicsGridSwapTask implements Runnable {
	final PicsGridFragment owner;
	PicsGridSwapTask(PicsGridFragment grid){
		owner = grid;		
	}
		
	@Override
	public void run() {
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) owner.gridView.getLayoutParams();
		param.height = DrabeTro.screenWidth;
		param.width = DrabeTro.screenHeight;
		owner.gridView.setLayoutParams(param);
	}
}
