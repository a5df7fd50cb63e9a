/*
 * Negative button for the delete-video confirmation: onClick does nothing, so videoPath and the
 * thumbnail stay as they were.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class VideoCancelListener
  implements DialogInterface.OnClickListener
{
  VideoCancelListener(VideoDialogListener baoliao)
  {
	  owner = baoliao;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    
  }
  
  final VideoDialogListener owner;
}
