/*
 * Sizes the owner's grid with screenHeight as its width and screenWidth as its height, aligns it
 * to the parent's top and restores padAction.verticalSpacing. The cast requires RelativeLayout
 * parameters.
 */
package com.drabetro.view;

import android.widget.RelativeLayout;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.androidpad.padAction;

  class PlainSurveyGridPortraitTask implements Runnable {
	  final PlainSurveyGridFragment owner;
	 PlainSurveyGridPortraitTask(PlainSurveyGridFragment grid){
		 owner = grid;		
	 }
	@Override
	public void run() {
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) owner.gridView.getLayoutParams();
		param.height = DrabeTro.screenWidth;
		param.width = DrabeTro.screenHeight;
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		owner.gridView.setVerticalSpacing(padAction.verticalSpacing);
		owner.gridView.setLayoutParams(param);
	}
}
