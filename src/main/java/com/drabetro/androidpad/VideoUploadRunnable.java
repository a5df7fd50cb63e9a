/*
 * Calls the activity's uploadVideo with videoPath, read when run starts rather than when the
 * runnable is built.
 */
package com.drabetro.androidpad;

class VideoUploadRunnable
  implements Runnable
{
  final PadBaoLiao activity;

  VideoUploadRunnable(PadBaoLiao paramPadBaoLiao)
  {
    this.activity = paramPadBaoLiao;
  }

  public void run()
  {
    this.activity.uploadVideo(this.activity.videoPath);
  }
}
