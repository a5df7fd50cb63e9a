package com.drabetro.androidpad;

import com.drabetro.share.qq.TencentWeiboHelper;

/**
 * Starts Tencent Weibo login from the share screen on a worker thread.
 */
class QqAuthRunnable implements Runnable {
    final PadShare share;

    QqAuthRunnable(PadShare padShare) {
        this.share = padShare;
    }

    @Override
    public void run() {
        try {
            // The flag is set before login, so it stays true even if login throws.
            share.pendingShare = true;
            TencentWeiboHelper.login(share.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
