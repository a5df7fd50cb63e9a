/*
 * Positive button for the delete-photo confirmation: it resets the tapped cell's image, clears and
 * removes the imageList entry at pendingFlag, then refreshes the grid.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

import com.drabetro.model.ShareTarget;

class PhotoDeleteListener
  implements DialogInterface.OnClickListener
{
  PhotoDeleteListener(PhotoDialogListener paramPhotoDialogListener)
  {
    this.owner = paramPhotoDialogListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.owner.activity.imagePreview.setBackgroundResource(R.drawable.up_img);
    ((ShareTarget)this.owner.activity.imageList.get(this.owner.activity.pendingFlag)).setSubtitle("");
    // Removal shifts later entries down one position, so the video slot stays last.
    this.owner.activity.imageList.remove(this.owner.activity.pendingFlag);
    this.owner.activity.imageAdapter.notifyDataSetChanged();
  }
  
  final PhotoDialogListener owner;
}
