/*
 * Reloads the first page of actions on a worker thread. It compares the reply's first ref with the
 * current first item to decide whether the shown list must be replaced. Replacing resets paging
 * and sends 1 so ActionHandler rebuilds the pager; an unchanged or empty reply sends 7 if a list
 * is shown, or 8 if none is.
 */
package com.drabetro.androidpad;

import java.util.List;

import com.drabetro.model.ContentItem2;
import com.drabetro.util.AppUtils;

public class ActionRefreshThread extends Thread
{
  final padAction action;

  int categoryId;

  String keyword;

  /**
   * True when the reply's first item has the same ref as the current first item; only that one
   * item is compared.
   */
  private boolean same = false;

  int sortOrder;

  public ActionRefreshThread(padAction parampadAction, int paramInt1, int paramInt2, String paramString)
  {
    super();
    this.action = parampadAction;
    this.categoryId = paramInt1;
    this.sortOrder = paramInt2;
    this.keyword = paramString;
  }

  @Override
  public void run()
  {
    try
    {
      int i = this.action.actions.size();
      List localList = DrabeTro.getDataManager().getActionList(this.action.activity, 1, "", padAction.extraHeight);
      if (localList.size() > 0)
      {
        if (i > 0)
        {
          if (!((ContentItem2)localList.get(0)).getRef().equals(((ContentItem2)this.action.actions.get(0)).getRef()))
          {
            this.same = false;
            this.action.actions.clear();
            this.action.actions.addAll(localList);
          }
          else
          {
            this.same = true;
          }
        }
        else
        {
          // With nothing shown yet, any non-empty reply is taken as new.
          this.same = false;
          this.action.actions.clear();
          this.action.actions.addAll(localList);
        }
        if (this.same == true)
        {
          AppUtils.sendMessageWhat(this.action.handler, 7);
        }
        else
        {
          if (this.action.actions.size() > 0)
          {
            // The list now holds what the call with 1 returned. columnCount, which
            // ActionDataLoader passes to getActionListPage, is set to 2, and the view returns to
            // the first page.
            this.action.columnCount = 2;
            this.action.pageIndex = 0;
            AppUtils.sendMessageWhat(this.action.handler, 1);
          }
          else
          {
            AppUtils.sendMessageWhat(this.action.handler, 8);
          }
        }
      }
      else if (this.action.actions.size() > 0)
      {
        AppUtils.sendMessageWhat(this.action.handler, 7);
      }
      else
      {
        AppUtils.sendMessageWhat(this.action.handler, 8);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // A failed reload is reported like an empty reply: keep any current list (7) or show empty (8).
      AppUtils.sendMessageWhat(this.action.handler, this.action.actions.size() > 0 ? 7 : 8);
    }
  }
}
