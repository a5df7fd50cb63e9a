/*
 * Rewinds a MediaPlayer to the start when playback completes, so a later start plays from the
 * beginning.
 */
package com.drabetro.androidpad;

import android.media.MediaPlayer;

class RecordCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final PadCaptureActivityPortrait activity;

  RecordCompletionListener(PadCaptureActivityPortrait paramPadCaptureActivityPortrait)
  {
    this.activity = paramPadCaptureActivityPortrait;
  }

  public void onCompletion(MediaPlayer paramMediaPlayer)
  {
    paramMediaPlayer.seekTo(0);
  }
}
