/*
 * Delayed landscape resize posted by SizedPicsGridFragment, setting the grid's width to
 * DrabeTro.screenWidth and height to DrabeTro.screenHeight; it needs a RelativeLayout parent.
 */
package com.drabetro.view;

import android.widget.RelativeLayout;

import com.drabetro.androidpad.DrabeTro;

class SizedPicsGridTask implements Runnable {
	final SizedPicsGridFragment owner;
	SizedPicsGridTask(SizedPicsGridFragment grid){
		owner = grid;		
	}
	
	@Override
	public void run() {
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) owner.gridView.getLayoutParams();
		param.width = DrabeTro.screenWidth;
		param.height = DrabeTro.screenHeight;
		owner.gridView.setLayoutParams(param);
	}
}
