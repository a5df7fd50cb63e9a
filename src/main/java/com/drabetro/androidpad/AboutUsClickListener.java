/*
 * Opens PadLinkErWeiMa with a fixed web address under the "content" extra when the about-us view
 * is tapped, starting it from the owning PadAboutUs's activity.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.view.View;

import com.drabetro.util.ShareHelper;

class AboutUsClickListener
  implements View.OnClickListener
{
  final PadAboutUs aboutUs;

  AboutUsClickListener(PadAboutUs paramPadAboutUs)
  {
    this.aboutUs = paramPadAboutUs;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("content", "http://www.vendor.example");
    localIntent.setClass(this.aboutUs.activity, PadLinkErWeiMa.class);
    this.aboutUs.activity.startActivity(localIntent);
    // Transition 0 is applied right after startActivity, as on the other paths that open a screen;
    // the paths that close one pass 1.
    ShareHelper.setActivityTransition(this.aboutUs.activity, 0);
  }
}
