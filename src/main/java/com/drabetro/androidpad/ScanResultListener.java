/*
 * Dismisses a scan-result dialog. For a NONE or ZXING_LINK type with a non-null Result, it also
 * closes the activity with exit transition 1.
 */
package com.drabetro.androidpad;

import android.app.Activity;
import android.content.DialogInterface;

import com.drabetro.util.ShareHelper;
import com.google.zxing.Result;

class ScanResultListener
  implements DialogInterface.OnClickListener
{
  private final ResultType type;
  private final Result result;
  private final Activity activity;

  ScanResultListener(ResultType paramResultType, Result paraml, Activity paramActivity)
  {
    this.type = paramResultType;
    this.result = paraml;
    this.activity = paramActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // For the other two types, or a null result, only the dialog closes and the activity stays
    // open.
    if (((this.type == ResultType.NONE) || (this.type == ResultType.ZXING_LINK)) && (this.result != null))
    {
      this.activity.finish();
      ShareHelper.setActivityTransition(this.activity, 1);
    }
  }
}
