/*
 * Shows the crash toast through CrashHandler's context on a separate thread; it prepares a Looper
 * because Toast needs one, and Looper.loop keeps the thread alive until the process exits.
 */
package com.drabetro.exception;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread
{
  final CrashHandler crashHandler;

  CrashToastThread(CrashHandler crashHandler)
  {
    this.crashHandler = crashHandler;
  }

  @Override
  public void run() {
    Looper.prepare();
    // Duration 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this.crashHandler.context, "很抱歉,程序出现异常", 0).show();
    Looper.loop();
  }
}
