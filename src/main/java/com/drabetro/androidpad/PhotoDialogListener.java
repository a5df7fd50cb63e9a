/*
 * Acts on the chooser that ItemClickListener opens for a photo cell. Item 0 starts the camera when
 * the device has one, item 1 opens a content picker for images, and item 2 asks for confirmation
 * before PhotoDeleteListener removes the photo; any other position only dismisses. Camera results
 * come back with request code 0 and picker results with 1, delivered to the parent activity when
 * the form sits inside a tab.
 */
package com.drabetro.androidpad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ImageUtils;

class PhotoDialogListener
  implements DialogInterface.OnClickListener
{
  /**
   * photoPath starts empty and changes only through setPhotoPath.
   */
  private String photoPath;

  PhotoDialogListener(PadBaoLiao baoliao)
  {
	  this.activity = baoliao;
    this.photoPath = "";
  }

  private void launchCamera()
  {
    if (!ImageUtils.isSdCardAvailable())
    {
      AppUtils.showToast(this.activity.activity, this.activity.activity.getString(R.string.sdcard_unavailable));
      return;
    }
    Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
    // The name is the current time in milliseconds plus ".jpg", so each capture gets a new name
    // unless two start in the same millisecond.
    String str1 = System.currentTimeMillis() + ".jpg";
    try
    {
      String str2 = ImageUtils.createImageFilePath(str1);
      Uri localUri = Uri.fromFile(new File(str2));
      // The path is stored through activity.cameraHelper rather than on this instance. If file
      // creation throws, the camera does not start.
      this.activity.cameraHelper.setPhotoPath(str2);
      // The output extra makes the camera write the full image to that file.
      localIntent.putExtra("output", localUri);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      AppUtils.showToast(this.activity.activity, this.activity.activity.getString(R.string.sdcard_unavailable));
      return;
    }
    // Inside a tab the parent starts the activity, so the result is delivered to the parent rather
    // than to this form.
    if (this.activity.fromTab)
    {
      this.activity.getParent().startActivityForResult(localIntent, 0);
      return;
    }
    this.activity.startActivityForResult(localIntent, 0);
  }

  private void pickImage()
  {
    Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
    localIntent.addCategory("android.intent.category.OPENABLE");
    localIntent.setType("image/*");
    if (this.activity.fromTab)
    {
      this.activity.getParent().startActivityForResult(Intent.createChooser(localIntent, this.activity.activity.getString(R.string.choose_picture)), 1);
      return;
    }
    this.activity.startActivityForResult(Intent.createChooser(localIntent, this.activity.activity.getString(R.string.choose_picture)), 1);
  }

  public String getPhotoPath()
  {
    return this.photoPath;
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
        launchCamera();
        return;
      }
      AppUtils.showToast(this.activity.activity, this.activity.activity.getString(R.string.camera_unavailable));
      return;
    case 1:
      pickImage();
      return;
    // Code 2 drops out of the switch to build the confirmation dialog below.
    case 2:
    }
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity.activity);
    localBuilder.setTitle(this.activity.getString(R.string.dialog_title_hint));
    localBuilder.setMessage(this.activity.activity.getString(R.string.delete_photo_confirm));
    localBuilder.setPositiveButton(this.activity.activity.getString(R.string.btn_ok), new PhotoDeleteListener(this));
    localBuilder.setNegativeButton(this.activity.activity.getString(R.string.btn_cancel), new PhotoCancelListener(this));
    localBuilder.create().show();
  }

  public void setPhotoPath(String paramString)
  {
    this.photoPath = paramString;
  }
  
  final PadBaoLiao activity;
}
