/*
 * Runs on the UI thread and handles padActionDetail's load results. ActionDetailLoadThread sends
 * code 0 for an empty detail and 3 for a failed load. Codes 0, 2 and 3 show the refresh button and
 * hide the progress bar and the content. Codes 3 and 4 toast network_unavailable, and 2 toasts
 * no_content. Code 1 fills the views from detail.action.
 */
package com.drabetro.androidpad;

import android.os.Handler;
import android.os.Message;

import com.drabetro.util.AppUtils;
import com.drabetro.util.DateUtils;

import java.util.Date;

class PadActionDetailHandler extends Handler
{
  final padActionDetail detail;

  PadActionDetailHandler(padActionDetail parampadActionDetail)
  {
    super();
    this.detail = parampadActionDetail;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 4:
      AppUtils.showToast(this.detail.activity, this.detail.getString(R.string.network_unavailable));
      return;
    case 2:
      // The raw values 0 and 8 are View.VISIBLE and View.GONE.
      this.detail.refreshButton.setVisibility(0);
      this.detail.progressBar.setVisibility(8);
      this.detail.scrollView.setVisibility(8);
      AppUtils.showToast(this.detail.activity, this.detail.getString(R.string.no_content));
      return;
    case 0:
      this.detail.refreshButton.setVisibility(0);
      this.detail.progressBar.setVisibility(8);
      this.detail.scrollView.setVisibility(8);
      return;
    case 3:
      this.detail.refreshButton.setVisibility(0);
      this.detail.progressBar.setVisibility(8);
      this.detail.scrollView.setVisibility(8);
      AppUtils.showToast(this.detail.activity, this.detail.getString(R.string.network_unavailable));
      return;
    case 1:
      this.detail.refreshButton.setVisibility(8);
      this.detail.progressBar.setVisibility(8);
      this.detail.scrollView.setVisibility(0);
      AppUtils.displayImage(AppUtils.getImageLoader(), this.detail.action.getImageUrl(), this.detail.coverView, AppUtils.buildDisplayOptions(R.drawable.slide_default));
      this.detail.descView.setText(String.valueOf(this.detail.action.getDescription()));
      this.detail.timeView.setText("  " + this.detail.action.getTime() + "  ");
      this.detail.addressView.setText(this.detail.action.getAddress());
      this.detail.locationView.setText(this.detail.getString(R.string.action_location) + ": " + String.valueOf(this.detail.action.getLocation()));
      // End time is in seconds since the epoch, hence the 1000 factor. A value of 0 means there is
      // no end time and hides the title.
      if (this.detail.action.getEndTime() != 0L)
      {
        this.detail.titleView.setVisibility(0);
        this.detail.titleView.setText(DateUtils.formatDate(new Date(1000L * this.detail.action.getEndTime())) + " 结束");
      }
      else
      {
        this.detail.titleView.setVisibility(8);
      }
      long l = this.detail.action.getSignUpDeadline();
      // The deadline is also in seconds; e.g. a deadline of 100 with the current time at 150 s
      // closes sign-up. A deadline of 0 leaves sign-up open.
      if ((l != 0L) && (l < System.currentTimeMillis() / 1000L))
        this.detail.signUpClosed = true;
      // Being signed up takes precedence over a closed deadline when the button label is chosen.
      if (this.detail.action.isSignedUp())
        this.detail.signUpButton.setText(this.detail.getString(R.string.action_ended));
      else if (this.detail.signUpClosed)
        this.detail.signUpButton.setText(this.detail.getString(R.string.action_sign_up_closed));
      else
        this.detail.signUpButton.setText(this.detail.getString(R.string.action_sign_up));
      // With a map, the early return skips the bottom bar check. Without one, the bar hides only
      // if location is also null or empty.
      if (this.detail.action.hasMap())
      {
        this.detail.mapButton.setVisibility(0);
        return;
      }
      this.detail.mapButton.setVisibility(8);
      if (AppUtils.isNullOrEmptyString(this.detail.action.getLocation()))
        this.detail.bottomBar.setVisibility(8);
      return;
    }
  }
}
