package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * Fetches the detail off the UI thread; detail.action is set before code 1 or 0 is sent, and an
 * exception sends 3.
 */
public class ActionDetailLoadThread extends Thread
{
  final padActionDetail detail;

  public ActionDetailLoadThread(padActionDetail parampadActionDetail)
  {
    super();
    this.detail = parampadActionDetail;
  }

  @Override
  public void run()
  {
    try
    {
      this.detail.action = DrabeTro.getDataManager().getActionDetail(this.detail.contentId);
      if (!AppUtils.isEmpty(this.detail.action))
      {
        AppUtils.sendMessageWhat(this.detail.handler, 1);
        return;
      }
      AppUtils.sendMessageWhat(this.detail.handler, 0);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      AppUtils.sendMessageWhat(this.detail.handler, 3);
    }
  }
}
