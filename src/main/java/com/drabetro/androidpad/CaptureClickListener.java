/*
 * Lets a view on PadCaptureActivityPortrait close that screen, using only the activity it was
 * built with.
 */
package com.drabetro.androidpad;

import android.view.View;

import com.drabetro.util.ShareHelper;

class CaptureClickListener
  implements View.OnClickListener
{
  final PadCaptureActivityPortrait activity;

  CaptureClickListener(PadCaptureActivityPortrait paramPadCaptureActivityPortrait)
  {
    this.activity = paramPadCaptureActivityPortrait;
  }

  /**
   * The back button: closes the screen with exit transition 1.
   */
  public void onClick(View paramView)
  {
    this.activity.finish();
    // The transition is set after finish, the same order the other close paths in this package
    // use.
    ShareHelper.setActivityTransition(this.activity, 1);
  }
}
