/*
 * Delayed landscape layout for SurveyGridFragment that sizes the grid from DrabeTro's screen width
 * and height, removes its vertical spacing and centres it.
 */
package com.drabetro.view;

import android.widget.RelativeLayout;

import com.drabetro.androidpad.DrabeTro;

 class SurveyGridCenterTask implements Runnable {
	 final SurveyGridFragment owner;
	 SurveyGridCenterTask(SurveyGridFragment grid){
		 owner = grid;		
	 }
	@Override
	public void run() {
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) owner.gridView.getLayoutParams();
		param.width = DrabeTro.screenWidth;
		param.height = DrabeTro.screenHeight;
		// Passing 0 removes the top rule that SurveyGridTopTask adds, so the centred grid is not
		// pinned to the top.
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		owner.gridView.setVerticalSpacing(0);
		owner.gridView.setLayoutParams(param);
	}
}
