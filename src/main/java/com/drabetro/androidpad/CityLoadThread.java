package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

public class CityLoadThread extends Thread
{
  public CityLoadThread(PadChooseCity activity)
  {
	  this.activity = activity;
  }

  /**
   * Loads the city list off the main thread. On any exception it prints the trace and sends 2, which
   * shows the refresh button.
   */
  public void run()
  {
    try
    {
      // cities must be assigned before message 1 is sent, because the handler reads it
      // immediately.
      this.activity.cities = DrabeTro.getDataManager().getCityList(this.activity.activity);
      AppUtils.sendMessageWhat(this.activity.handler, 1);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      AppUtils.sendMessageWhat(this.activity.handler, 2);
    }
  }
  final PadChooseCity activity;
}
