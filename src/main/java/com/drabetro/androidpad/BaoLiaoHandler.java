/*
 * Drives the submission form on the main thread through three message codes. Code 1 reads the five
 * text fields and starts a ContentUploadTask on a new thread. Code 2 updates the progress bar and
 * its label from arg1. Code 3 ends an upload: it restores the submit button, then resets the form
 * when mediaInfo reports success. VideoUploadCallback sends code 1 after a video upload succeeds,
 * and ContentUploadTask sends code 3 when it finishes.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.model.ShareTarget;
import com.drabetro.util.AppUtils;

class BaoLiaoHandler extends Handler
{
  final PadBaoLiao activity;

  BaoLiaoHandler(PadBaoLiao paramPadBaoLiao)
  {
    this.activity = paramPadBaoLiao;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      this.activity.loadingBar.setVisibility(0);
      String str1 = this.activity.titleInput.getText().toString();
      String str2 = this.activity.descInput.getText().toString();
      String str3 = this.activity.emailInput.getText().toString();
      String str4 = this.activity.nameInput.getText().toString();
      String str5 = this.activity.phoneInput.getText().toString();
      // The arguments go in as title, description, name, phone, email, and ContentUploadTask
      // stores them as title, content, channel, location, author, so the name becomes channel and
      // the email becomes author.
      new Thread(new ContentUploadTask(this, str1, str2, str4, str5, str3)).start();
      return;
    case 2:
      this.activity.uploadProgress.setProgress(paramMessage.arg1);
      this.activity.progressText.setText(this.activity.activity.getString(R.string.upload_progress) + paramMessage.arg1 + "%");
      // Only an arg1 of exactly 99 hides the progress layout.
      if (paramMessage.arg1 == 99)
        this.activity.progressLayout.setVisibility(8);
      return;
    // Code 3 drops out of the switch into the completion steps below.
    case 3:
    }
    this.activity.uploading = false;
    this.activity.submitButton.setClickable(true);
    this.activity.loadingBar.setVisibility(8);
    ((InputMethodManager)this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.titleInput.getWindowToken(), 0);
    // On success the form is cleared and imageList is rebuilt with two fresh ShareTarget entries,
    // the last of which MediaGridAdapter draws as the video cell; pendingFlag goes back to 0.
    if (this.activity.mediaInfo.isState())
    {
      AppUtils.showToast(this.activity.activity, this.activity.mediaInfo.getMessage());
      this.activity.uploadResult = "";
      this.activity.titleInput.setText("");
      this.activity.descInput.setText("");
      this.activity.imageList.clear();
      this.activity.pendingFlag = 0;
      this.activity.imageList.add(new ShareTarget());
      this.activity.imageList.add(new ShareTarget());
      this.activity.videoPath = "";
      this.activity.videoThumb.setImageBitmap(null);
      this.activity.videoThumb.setBackgroundResource(R.drawable.app_baoliao_up_video);
      this.activity.imageAdapter.notifyDataSetChanged();
      return;
    }
    AppUtils.showToast(this.activity.activity, this.activity.mediaInfo.getMessage());
  }
}
