/*
 * Fetches the next page of action items on a worker thread and reports the result to the screen's
 * handler as a message code. The page is stored in the shared pageBuffer before message 3 is sent,
 * so ActionHandler reads it on the main thread only after the write. An empty result or
 * NoMoreDataException sends 9 instead.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

class ActionDataLoader implements Runnable
{
  final ActionHandler handler;

  ActionDataLoader(ActionHandler paramActionHandler)
  {
    this.handler = paramActionHandler;
  }

  @Override
  public void run()
  {
    try
    {
      this.handler.action.pageBuffer = DrabeTro.getDataManager().getActionListPage(this.handler.action.activity, this.handler.action.columnCount, "", padAction.extraHeight);
      if ((!AppUtils.isEmpty(this.handler.action.pageBuffer)) && (this.handler.action.pageBuffer.size() > 0))
      {
        AppUtils.sendMessageWhat(this.handler.action.handler, 3);
        return;
      }
      AppUtils.sendMessageWhat(this.handler.action.handler, 9);
      return;
    }
    catch (NoMoreDataException localNoMoreDataException)
    {
      // No more data is handled like an empty page.
      localNoMoreDataException.printStackTrace();
      AppUtils.sendMessageWhat(this.handler.action.handler, 9);
    }
  }
}
