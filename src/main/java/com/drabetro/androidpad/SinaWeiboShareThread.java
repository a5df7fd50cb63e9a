/*
 * Copies the session's access token, uid and expiry into ShareDialog, clears the session, and
 * posts to the user's Sina Weibo. On success it records the "sinaWeibo" listened state and posts 7
 * to owner.handler.
 */
package com.drabetro.androidpad;

import com.drabetro.share.ShareDialog;
import com.drabetro.share.ShareSession;
import com.drabetro.util.AppUtils;

class SinaWeiboShareThread extends Thread {
    final PadWeibo owner;
    private final ShareSession token;

    SinaWeiboShareThread( PadWeibo padweibo, ShareSession sharesession ) {
        super();
        token = sharesession;
        owner = padweibo;
    }

    public void run() {
        ShareDialog.setup( token.getAccessToken(), token.getUid(), token.getExpireTime() );
        // The session is cleared right after its values are copied, whether or not the post below
        // succeeds.
        token.clear();
        if( ShareDialog.postWeibo( owner.activity, owner.shareContent.getUserId() ) ) {
            AppUtils.saveListenedState( owner.activity, "sinaWeibo", true );
            AppUtils.sendMessageWhat( owner.handler, 7 );
        }
    }
}
