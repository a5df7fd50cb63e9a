/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener{
	final SurveyDetailHandler handler;
	DismissClickListener2(SurveyDetailHandler h)
	{
		this.handler = h;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
