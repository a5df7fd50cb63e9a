/*
 * Shares text through ShareDialog on a worker thread. It first sets the access token, expiry and
 * uid from the session, runs the action chosen by actionMode, then posts what 0 to share.handler
 * so the result can be shown.
 */
package com.drabetro.androidpad;

import com.drabetro.share.ShareDialog;
import com.drabetro.share.ShareSession;
import com.drabetro.util.AppUtils;

/**
 * Publishes, comments or reposts through ShareDialog for actionMode 0, 1 or 2, and stores the
 * result in shareReady.
 */
class ShareThread extends Thread {
    final PadShare share;
    private final ShareSession session;
    private final String content;

    ShareThread(PadShare share, ShareSession session, String content) {
        this.share = share;
        this.session = session;
        this.content = content;
    }

    @Override
    public void run() {
        // The token is set before the action, so each ShareDialog call runs with this session's
        // credentials.
        ShareDialog.setAccessToken(session.getAccessToken(), session.getExpiresIn(), session.getUid());
        // Comment and repost pass share.weiboId; publish takes only the text.
        switch (share.actionMode) {
            case 0:
                share.shareReady =
                        ShareDialog.publish(share.activity, content);
                break;
            case 2:
                share.shareReady =
                        ShareDialog.repost(share.activity, content, share.weiboId);
                break;
            case 1:
                share.shareReady =
                        ShareDialog.comment(share.activity, content, share.weiboId);
                break;
            // An unknown actionMode leaves shareReady with its previous value.
            default:
                break;
        }
        // Sent after every branch, including the default, so what 0 does not prove that a share
        // was attempted.
        AppUtils.sendMessageWhat(share.handler, 0);
    }
}
