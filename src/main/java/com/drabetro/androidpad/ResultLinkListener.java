/*
 * Dialog button handler that opens PadLinkErWeiMa with the scanned text under the "content" extra,
 * then dismisses the dialog and closes the capture screen.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;
import android.content.Intent;

import com.drabetro.util.ShareHelper;

class ResultLinkListener
  implements DialogInterface.OnClickListener
{
  private final String content;
  final PadCaptureActivityPortrait activity;

  ResultLinkListener(PadCaptureActivityPortrait activity, String paramString)
  {
	  this.activity = activity;
    this.content = paramString;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent();
    // AboutUsClickListener uses the same key, so PadLinkErWeiMa gets a scan result and a fixed
    // address the same way.
    localIntent.putExtra("content", this.content);
    localIntent.setClass(this.activity.self, PadLinkErWeiMa.class);
    this.activity.self.startActivity(localIntent);
    // Transition 0 is applied right after the new screen starts, before this one finishes.
    ShareHelper.setActivityTransition(this.activity.self, 0);
    paramDialogInterface.dismiss();
    this.activity.self.finish();
  }
}
