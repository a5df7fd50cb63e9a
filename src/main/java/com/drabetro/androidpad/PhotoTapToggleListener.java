/*
 * Toggles the picture group screen's footer, header and menu panel on each photo tap, using the
 * footer's visibility as the current state. Showing always brings back the footer and header, and
 * brings back the menu panel only when menuVisible is already true. The flag itself keeps its
 * value in both branches.
 */
package com.drabetro.androidpad;

import android.view.View;

import com.drabetro.photoview.OnPhotoTapListener;

class PhotoTapToggleListener
  implements OnPhotoTapListener
{
  final PicsDetailPagerAdapter adapter;

  PhotoTapToggleListener(PicsDetailPagerAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onPhotoTap(View view, float x, float y)
  {
    if (this.adapter.detail.footerView.getVisibility() == View.VISIBLE)
    {
      this.adapter.detail.footerView.setVisibility(View.GONE);
      this.adapter.detail.headerLayout.setVisibility(View.GONE);
      this.adapter.detail.menuPanel.setVisibility(View.GONE);
    }
    else
    {
      this.adapter.detail.footerView.setVisibility(View.VISIBLE);
      this.adapter.detail.headerLayout.setVisibility(View.VISIBLE);
      if (this.adapter.detail.menuVisible)
      {
    	  this.adapter.detail.menuPanel.setVisibility(View.VISIBLE);
    	  this.adapter.detail.menuVisible = true;
      }
      else
      {
    	  this.adapter.detail.menuVisible = false;
    	  this.adapter.detail.menuPanel.setVisibility(View.GONE);
      }
    }
  }
}
