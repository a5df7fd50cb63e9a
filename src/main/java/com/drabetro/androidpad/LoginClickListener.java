/*
 * Dialog button handler that opens PadLoginActivity from the survey detail's activity with
 * isRegistActivity set to 0, applies transition 0, then dismisses the dialog.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.content.Intent;

import com.drabetro.util.ShareHelper;

class LoginClickListener implements DialogInterface.OnClickListener{
	final PadSurveryDetail detail;
	LoginClickListener(PadSurveryDetail pd)
	{
		this.detail = pd;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(detail.activity, PadLoginActivity.class);
		intent.putExtra("isRegistActivity", 0);
		detail.activity.startActivity(intent);
		ShareHelper.setActivityTransition(detail.activity, 0);
		dialog.dismiss();
	}
	
}
