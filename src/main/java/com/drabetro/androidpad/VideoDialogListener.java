/*
 * Acts on the chooser that ItemClickListener opens for the last grid cell. Item 0 records with the
 * camera, item 1 picks an existing video, and item 2 asks for confirmation before
 * VideoDeleteListener clears it; any other position only dismisses. Recording results come back
 * with request code 2 and picking results with 3, delivered to the parent activity when the form
 * is inside a tab.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.drabetro.util.AppUtils;

class VideoDialogListener
  implements DialogInterface.OnClickListener
{
  VideoDialogListener(PadBaoLiao activity)
  {
	  this.activity = activity;
  }

  private void launchVideoCamera()
  {
    // Recording needs the SD card; without it only a toast is shown and no activity starts.
    if (!com.drabetro.util.ImageUtils.isSdCardAvailable())
    {
      AppUtils.showToast(this.activity.activity, this.activity.activity.getString(R.string.sdcard_unavailable));
      return;
    }
    Intent localIntent = new Intent("android.media.action.VIDEO_CAPTURE");
    localIntent.putExtra("android.intent.extra.sizeLimit", 3);
    if (this.activity.fromTab)
    {
      this.activity.getParent().startActivityForResult(localIntent, 2);
      return;
    }
    this.activity.startActivityForResult(localIntent, 2);
  }

  private void pickVideo()
  {
    Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
    localIntent.addCategory("android.intent.category.OPENABLE");
    localIntent.setType("video/*");
    if (this.activity.fromTab)
    {
      this.activity.getParent().startActivityForResult(Intent.createChooser(localIntent, this.activity.activity.getString(R.string.choose_video)), 3);
      return;
    }
    this.activity.startActivityForResult(Intent.createChooser(localIntent, this.activity.activity.getString(R.string.choose_video)), 3);
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    default:
      paramDialogInterface.dismiss();
      return;
    case 0:
      if (AppUtils.hasCamera(this.activity.activity))
      {
        launchVideoCamera();
        return;
      }
      AppUtils.showToast(this.activity.activity, this.activity.activity.getString(R.string.camera_unavailable));
      return;
    case 1:
      pickVideo();
      return;
    // Code 2 drops out of the switch to the confirmation dialog below.
    case 2:
    }
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity.activity);
    localBuilder.setTitle(this.activity.getString(R.string.dialog_title_hint));
    localBuilder.setMessage(this.activity.activity.getString(R.string.delete_video_confirm));
    localBuilder.setPositiveButton(this.activity.activity.getString(R.string.btn_ok), new VideoDeleteListener(this));
    localBuilder.setNegativeButton(this.activity.activity.getString(R.string.btn_cancel), new VideoCancelListener(this));
    localBuilder.create().show();
  }
  
  final PadBaoLiao activity;
}
