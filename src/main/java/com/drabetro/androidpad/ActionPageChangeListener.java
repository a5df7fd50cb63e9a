/*
 * Keeps padAction's page index and its "n/total" counter in step with the pager. A swipe onto the
 * trailing placeholder page becomes a load request (message 5).
 */
package com.drabetro.androidpad;

import android.support.v4.view.ViewPager;

import com.drabetro.util.AppUtils;

class ActionPageChangeListener implements ViewPager.OnPageChangeListener
{
  final padAction action;

  ActionPageChangeListener(padAction paramPadAction)
  {
    this.action = paramPadAction;
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    // reaching the trailing placeholder page steps back and requests the next page of data
    if (paramInt == -1 + this.action.currentPage)
    {
      this.action.pager.setCurrentItem(paramInt - 1);
      AppUtils.sendMessageWhat(this.action.handler, 5);
      return;
    }
    // The counter is one-based: with pageCount 3, selecting position 1 shows "2/3".
    this.action.pageIndex = paramInt;
    this.action.countView.setText(1 + this.action.pageIndex + "/" + this.action.pageCount);
  }
}
