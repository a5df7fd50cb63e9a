/*
 * Dialog button handler for any Activity: it dismisses the dialog, finishes the activity it was
 * built with and applies exit transition 1.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.DialogInterface;

import com.drabetro.util.ShareHelper;

class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  FinishDialogListener(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.activity.finish();
    ShareHelper.setActivityTransition(this.activity, 1);
  }
  private final Activity activity;
}
