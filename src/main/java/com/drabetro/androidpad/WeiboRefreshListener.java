/*
 * Pull-to-refresh listener that, when online, sets canShare (true for pull down, false for pull
 * up) and runs a new WeiboRefreshTask. Offline, it posts 12.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.PullToRefreshListener;

class WeiboRefreshListener implements PullToRefreshListener {
    final PadWeibo owner;

    WeiboRefreshListener( PadWeibo padweibo ) {
        super();
        owner = padweibo;
    }

    public void onPullDownToRefresh( PullToRefreshBase pulltorefreshbase ) {
        if( AppUtils.isNetworkAvailable( owner.activity ) ) {
            // canShare is written before the task starts, so it is in place when the task runs.
            owner.canShare = true;
            (new WeiboRefreshTask( owner )).execute( new Void[0] );
        }
        else {
            // The indicator is not stopped here; WeiboHandler's case 12 calls stopRefresh and
            // stopLoadMore.
            AppUtils.sendMessageWhat( owner.handler, 12 );
        }
    }

    public void onPullUpToRefresh( PullToRefreshBase pulltorefreshbase ) {
        if( AppUtils.isNetworkAvailable( owner.activity ) ) {
            owner.canShare = false;
            (new WeiboRefreshTask( owner )).execute( new Void[0] );
        }
        else {
            AppUtils.sendMessageWhat( owner.handler, 12 );
        }
    }
}
