/*
 * Builds the action pager's pages. Constructing it sets padAction's pageCount to the number of
 * pageRows-sized pages the list fills, and sets currentPage to one more, which getCount returns.
 * Position 0 gets ActionListFragment, the last position gets the EmptyStateFragment placeholder
 * with its hint shown, and the rest get PadActionFragment.
 */
package com.drabetro.androidpad;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drabetro.model.ContentItem2;
import com.drabetro.view.ActionListFragment;
import com.drabetro.view.PadActionFragment;
import com.drabetro.view.special.EmptyStateFragment;

import java.util.List;

public class ActionPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
{
  final padAction action;

  public ActionPagerAdapter(padAction paramPadAction, FragmentManager paramFragmentManager, List<ContentItem2> paramList)
  {
    super(paramFragmentManager);
    this.action = paramPadAction;
    int i = paramList.size();
    // Rounds up: with pageRows 4, ten items give 10/4+1 = 3 pages and a count of 4; an empty list
    // gives 0 pages and a count of 1.
    if (paramList.size() % padAction.pageRows == 0)
      paramPadAction.currentPage = (i / padAction.pageRows);
    else
      paramPadAction.currentPage = (1 + i / padAction.pageRows);
    paramPadAction.pageCount = paramPadAction.currentPage;
    // one extra trailing page used as the load-more placeholder
    paramPadAction.currentPage = (1 + paramPadAction.currentPage);
  }

  @Override
  public int getCount()
  {
    return this.action.currentPage;
  }

  @Override
  public Fragment getItem(int paramInt)
  {
    Fragment localObject;
    // Position 0 is tested first, so with a count of 1 the single page is the list fragment, not
    // the placeholder.
    if (paramInt == 0)
    {
      localObject = ActionListFragment.newInstance(paramInt);
    }
    else if (paramInt == -1 + this.action.currentPage)
    {
      EmptyStateFragment localEmptyStateFragment = new EmptyStateFragment();
      localObject = localEmptyStateFragment;
      localEmptyStateFragment.setHideHint(false);
    }
    else
    {
      localObject = PadActionFragment.newInstance(paramInt);
    }
    return localObject;
  }
}
