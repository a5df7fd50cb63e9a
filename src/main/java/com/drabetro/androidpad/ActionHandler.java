/*
 * Runs on the thread that created it and drives padAction's screen from message codes sent by the
 * loader threads and the page listener. Code 5 checks the network and starts ActionDataLoader.
 * That result arrives as 3, which appends the page and sends 1 to rebuild the pager, or as 9 when
 * nothing more came. The other codes only switch which of progress bar, content and refresh button
 * are visible (8 hides, 0 shows) and show toasts.
 */
package com.drabetro.androidpad;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drabetro.util.AppUtils;
import com.drabetro.util.ShareHelper;

class ActionHandler extends Handler
{
  final padAction action;

  ActionHandler(padAction paramPadAction)
  {
    super();
    this.action = paramPadAction;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      this.action.hasData = true;
      this.action.progressBar.setVisibility(8);
      this.action.contentLayout.setVisibility(0);
      this.action.refreshButton.setVisibility(8);
      // A new adapter is built on each rebuild, and its constructor recomputes currentPage and
      // pageCount from the grown actions list.
      this.action.adapter = new ActionPagerAdapter(this.action, this.action.getSupportFragmentManager(), this.action.actions);
      this.action.pager.setAdapter(this.action.adapter);
      // PageUpdater moves the pager back to pageIndex 300 ms later, after setAdapter has taken
      // effect.
      this.action.handler.postDelayed(new PageUpdater(this), 300L);
      // A nonzero contentId opens that event's detail screen at once, but not on a forced refresh
      // or in tab mode.
      if ((padAction.contentId != 0) && (!this.action.forceRefresh) && (!this.action.isTab))
      {
        Intent localIntent = new Intent();
        localIntent.putExtra("contentid", padAction.contentId);
        localIntent.setClass(this.action.activity, padActionDetail.class);
        this.action.activity.startActivity(localIntent);
        ShareHelper.setActivityTransition(this.action.activity, 0);
        return;
      }
      break;
    case 2:
      this.action.progressBar.setVisibility(8);
      this.action.contentLayout.setVisibility(8);
      this.action.refreshButton.setVisibility(0);
      this.action.toast.setText(R.string.no_content);
      this.action.toast.show();
      return;
    case 3:
      // columnCount is the value the next ActionDataLoader passes to getActionListPage, so it
      // advances once for each page appended.
      this.action.columnCount = (1 + this.action.columnCount);
      this.action.actions.addAll(this.action.pageBuffer);
      AppUtils.sendMessageWhat(this.action.handler, 1);
      return;
    case 9:
      this.action.toast.setText(R.string.no_more_data);
      this.action.toast.show();
      // The pager is sent back to the first page only when it still sits on the trailing
      // placeholder page.
      if (this.action.pager.getCurrentItem() != -1 + this.action.currentPage)
        return;
      this.action.pageIndex = 0;
      this.action.pager.setCurrentItem(this.action.pageIndex);
      this.action.countView.setText(1 + this.action.pageIndex + "/" + this.action.pageCount);
      return;
    case 8:
      this.action.progressBar.setVisibility(8);
      this.action.contentLayout.setVisibility(8);
      this.action.refreshButton.setVisibility(0);
      return;
    case 7:
      this.action.progressBar.setVisibility(8);
      this.action.contentLayout.setVisibility(0);
      this.action.refreshButton.setVisibility(8);
      return;
    case 4:
      if (!this.action.hasData)
      {
        this.action.progressBar.setVisibility(8);
        this.action.contentLayout.setVisibility(8);
        this.action.refreshButton.setVisibility(0);
      }
      this.action.toast.setText(R.string.network_unavailable);
      this.action.toast.show();
      return;
    case 5:
      if (AppUtils.isNetworkAvailable(this.action.activity))
      {
        new Thread(new ActionDataLoader(this)).start();
        return;
      }
      AppUtils.sendMessageWhat(this.action.handler, 6);
      return;
    case 6:
      this.action.toast.setText(R.string.network_unavailable);
      this.action.toast.show();
      return;
    }
  }
}
