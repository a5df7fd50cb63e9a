/*
 * Moves padAction's pager to the saved pageIndex and refreshes the one-based "n/total" counter;
 * since it touches views, it must run on the UI thread.
 */
package com.drabetro.androidpad;

class ActionPageUpdater implements Runnable
{
  final padAction action;

  ActionPageUpdater(padAction parampadAction)
  {
    this.action = parampadAction;
  }

  @Override
  public void run()
  {
    this.action.pager.setCurrentItem(this.action.pageIndex);
    this.action.countView.setText(1 + this.action.pageIndex + "/" + this.action.pageCount);
  }
}
