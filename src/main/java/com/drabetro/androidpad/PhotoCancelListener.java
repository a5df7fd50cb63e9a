/*
 * Negative button for the delete-photo confirmation: onClick does nothing, so the dialog closes
 * and the photo stays.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class PhotoCancelListener
  implements DialogInterface.OnClickListener
{
  PhotoCancelListener(PhotoDialogListener paramPhotoDialogListener)
  {
    this.owner = paramPhotoDialogListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
	  
  }
  
  final PhotoDialogListener owner;
}
