package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

public class CityLoadThread extends Thread
{
  public CityLoadThread(PadChooseCity activity)
  {
	  this.activity = activity;
  }

  /**
   * Loads the city list off the main thread. On any exception it only prints the trace and sends
   * no message.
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
    }
  }
  final PadChooseCity activity;
}
