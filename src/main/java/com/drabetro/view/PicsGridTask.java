package com.drabetro.view;

import android.widget.RelativeLayout;

import com.drabetro.androidpad.DrabeTro;

 /**
  * Sets the grid to DrabeTro's screen width and height. The grid's parent must be a RelativeLayout
  * or the cast fails.
  */
 class PicsGridTask implements Runnable {
	final PicsGridFragment owner;
	PicsGridTask(PicsGridFragment grid){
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
