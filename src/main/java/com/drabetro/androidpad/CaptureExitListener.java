/*
 * Dialog button handler that dismisses the dialog, then finishes the capture screen reached
 * through the activity's self field and applies exit transition 1.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

import com.drabetro.util.ShareHelper;

class CaptureExitListener
  implements DialogInterface.OnClickListener
{
	final PadCaptureActivityPortrait activity;
	
  CaptureExitListener(PadCaptureActivityPortrait activity)
  {
	  this.activity = activity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.activity.self.finish();
    ShareHelper.setActivityTransition(this.activity.self, 1);
  }
}
