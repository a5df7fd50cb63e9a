package com.drabetro.androidpad;

import com.drabetro.share.ShareAuthHelper;
import com.drabetro.share.qq.TencentWeiboHelper;
import com.drabetro.util.AppUtils;

class QqWeiboLoginTask implements Runnable {
    final PadWeibo owner;

    QqWeiboLoginTask( PadWeibo padweibo ) {
        super();
        owner = padweibo;
    }

    /**
     * Without a stored token this marks needsRefresh and logs in without following. With one it
     * follows at once and posts 3, like QqWeiboTokenLoader.
     */
    public void run() {
        try {
            if( !ShareAuthHelper.hasToken( owner.activity ) ) {
                owner.needsRefresh = true;
                TencentWeiboHelper.login( owner.activity );
            }
            else {
                owner.sinceId = TencentWeiboHelper.followIfNeeded( owner.activity, owner.shareContent.getNickname() );
                AppUtils.sendMessageWhat( owner.handler, 3 );
            }
        }
        catch( Exception exception ) {
            exception.printStackTrace();
        }
    }
}
