package com.drabetro.androidpad;

import android.view.View;

class CaptureClickListener
  implements View.OnClickListener
{
  final PadCaptureActivityPortrait activity;

  CaptureClickListener(PadCaptureActivityPortrait paramPadCaptureActivityPortrait)
  {
    this.activity = paramPadCaptureActivityPortrait;
  }

  /**
   * Delegates the click to resultView.handleClick, so resultView must be set before clicks arrive.
   */
  public void onClick(View paramView)
  {
    this.activity.resultView.handleClick();
  }
}
