/*
 * Restores the pager to padAction's pageIndex and redraws the one-based counter; ActionHandler
 * posts it 300 ms after installing a new adapter.
 */
package com.drabetro.androidpad;

class PageUpdater implements Runnable
{
  final ActionHandler handler;

  PageUpdater(ActionHandler paramActionHandler)
  {
    this.handler = paramActionHandler;
  }

  @Override
  public void run()
  {
    this.handler.action.pager.setCurrentItem(this.handler.action.pageIndex);
    this.handler.action.countView.setText(1 + this.handler.action.pageIndex + "/" + this.handler.action.pageCount);
  }
}
