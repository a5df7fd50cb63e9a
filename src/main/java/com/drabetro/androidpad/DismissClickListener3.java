/*
 * Dialog button handler that keeps the given PadSurveryDetail and, when clicked, only dismisses
 * the dialog.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener{
	final PadSurveryDetail detail;
	DismissClickListener3(PadSurveryDetail act)
	{
		this.detail = act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
