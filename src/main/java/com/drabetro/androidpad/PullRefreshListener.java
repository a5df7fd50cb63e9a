/*
 * For either pull direction, starts an ArticleLoadTask when the network is up. Otherwise it posts
 * code 12, which closes the list's refresh indicators with a no-network toast.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.PullToRefreshListener;

class PullRefreshListener
    implements PullToRefreshListener
{

    @Override
    public void onPullDown(PullToRefreshBase pulltorefreshbase)
    {
        if(AppUtils.isNetworkAvailable(detail.activity))
        {
            // isFirstLoad is true for pull-down and false for pull-up. It is set before execute,
            // so it is already in place when the task runs.
            detail.isFirstLoad = true;
            (new ArticleLoadTask(detail)).execute(new Void[0]);
        } else
        {
            AppUtils.sendMessageWhat(detail.messageHandler, 12);
        }
    }

    @Override
    public void onPullUp(PullToRefreshBase pulltorefreshbase)
    {
        if(AppUtils.isNetworkAvailable(detail.activity))
        {
            detail.isFirstLoad = false;
            (new ArticleLoadTask(detail)).execute(new Void[0]);
        } else
        {
            AppUtils.sendMessageWhat(detail.messageHandler, 12);
        }
    }

    final PadArticaleDetail detail;

    PullRefreshListener(PadArticaleDetail padarticaledetail)
    {
        super();
        detail = padarticaledetail;
    }
}
