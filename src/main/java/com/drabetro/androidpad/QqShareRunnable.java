/*
 * Runs the Tencent Weibo share action on a worker thread with the given text. Comment and repost
 * also pass share.weiboId. After the call, what 1 tells share.handler to read lastShareText.
 */
package com.drabetro.androidpad;

import com.drabetro.share.qq.TencentWeiboHelper;
import com.drabetro.util.AppUtils;

/**
 * Runs the Tencent Weibo action chosen by actionMode: 0 publish, 1 comment, 2 repost. Stores the
 * raw reply in lastShareText and posts what 1.
 */
class QqShareRunnable implements Runnable {
    final PadShare share;
    private final String content;

    QqShareRunnable(PadShare share, String content) {
        this.share = share;
        this.content = content;
    }

    @Override
    public void run() {
        // Any other actionMode leaves lastShareText unchanged, but what 1 is still posted, so the
        // handler sees the previous reply.
        switch (share.actionMode) {
            case 0:
                share.lastShareText = TencentWeiboHelper.publishTweet(share.activity, content);
                break;
            case 2:
                share.lastShareText =
                        TencentWeiboHelper.repostTweet(share.activity, content, share.weiboId);
                break;
            case 1:
                share.lastShareText =
                        TencentWeiboHelper.commentTweet(share.activity, content, share.weiboId);
                break;
            default:
                break;
        }
        // Posted after every branch, so the handler must not take what 1 as a sign that a new
        // reply was stored.
        AppUtils.sendMessageWhat(share.handler, 1);
    }
}
