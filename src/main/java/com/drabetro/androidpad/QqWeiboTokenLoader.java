/*
 * Follows the shared account's nickname through TencentWeiboHelper, stores the raw reply in
 * owner.sinceId and posts message 3 to owner.handler. Any exception is only printed.
 */
package com.drabetro.androidpad;

import com.drabetro.share.qq.TencentWeiboHelper;
import com.drabetro.util.AppUtils;

class QqWeiboTokenLoader implements Runnable {
    final PadWeibo owner;

    QqWeiboTokenLoader( PadWeibo padweibo ) {
        super();
        owner = padweibo;
    }

    public void run() {
        try {
            // sinceId must be written before 3 is posted, because the handler reads the reply from
            // that field.
            owner.sinceId = TencentWeiboHelper.followIfNeeded( owner.activity, owner.shareContent.getNickname() );
            AppUtils.sendMessageWhat( owner.handler, 3 );
        }
        catch( Exception exception ) {
            exception.printStackTrace();
        }
    }
}
