/*
 * Positive button for the delete-video confirmation: it clears videoPath and the thumbnail, and
 * the grid refresh then draws the empty video placeholder in the last cell.
 */
package com.drabetro.androidpad;

import android.content.DialogInterface;

class VideoDeleteListener
  implements DialogInterface.OnClickListener
{
  VideoDeleteListener(VideoDialogListener baoliao)
  {
	  owner = baoliao;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only the path is cleared; the last imageList entry stays in place as the video slot.
    owner.activity.videoPath = "";
    owner.activity.videoThumb.setImageBitmap(null);
    owner.activity.videoThumb.setBackgroundResource(R.drawable.app_baoliao_up_video);
    owner.activity.imageAdapter.notifyDataSetChanged();
  }
  
  final VideoDialogListener owner;
}
