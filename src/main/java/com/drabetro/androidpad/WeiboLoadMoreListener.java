/*
 * Pull-to-refresh listener for the PadWeibo list. Online, pull down sets isFirstLoad to true and
 * pull up sets it to false, and each then runs a new WeiboListTask. Offline, each posts 5 and ends
 * its own indicator.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.PullToRefreshListener;

class WeiboLoadMoreListener implements PullToRefreshListener {
    final PadWeibo owner;

    WeiboLoadMoreListener( PadWeibo padweibo ) {
        super();
        owner = padweibo;
    }

    /**
     * isFirstLoad is set before execute so WeiboListTask sees the direction. Offline posts 5,
     * which toasts, and stops the indicator.
     */
    public void onPullDownToRefresh( PullToRefreshBase pulltorefreshbase ) {
        if( AppUtils.isNetworkAvailable( owner.activity ) ) {
            owner.isFirstLoad = true;
            (new WeiboListTask( owner )).execute( new Void[0] );
        }
        else {
            AppUtils.sendMessageWhat( owner.handler, 5 );
            // Pull-down ends its indicator with onRefreshComplete.
            pulltorefreshbase.onRefreshComplete();
        }
    }

    public void onPullUpToRefresh( PullToRefreshBase pulltorefreshbase ) {
        if( AppUtils.isNetworkAvailable( owner.activity ) ) {
            owner.isFirstLoad = false;
            (new WeiboListTask( owner )).execute( new Void[0] );
        }
        else {
            AppUtils.sendMessageWhat( owner.handler, 5 );
            // Pull-up ends its indicator with onLoadComplete, the counterpart of onRefreshComplete
            // for pull-down.
            pulltorefreshbase.onLoadComplete();
        }
    }
}
