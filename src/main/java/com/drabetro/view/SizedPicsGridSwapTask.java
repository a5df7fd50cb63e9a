/*
 * Delayed portrait resize posted by SizedPicsGridFragment, giving the grid height
 * DrabeTro.screenWidth and width DrabeTro.screenHeight, the sizes onCreateView also sets.
 */
package com.drabetro.view;

import android.widget.RelativeLayout;

import com.drabetro.androidpad.DrabeTro;

class SizedPicsGridSwapTask implements Runnable {
	final SizedPicsGridFragment owner;
	SizedPicsGridSwapTask(SizedPicsGridFragment grid){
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
