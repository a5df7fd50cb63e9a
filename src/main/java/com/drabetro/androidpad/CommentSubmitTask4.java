/*
 * Submits a comment for the article's topic on a worker thread and reports through messageHandler.
 * It sends message 5 when submitComment returns true, and message 6 when it returns false or
 * throws NoMoreDataException.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

class CommentSubmitTask4 implements Runnable {
  final PadArticaleDetail detail;
  private final String content;

  CommentSubmitTask4(PadArticaleDetail paramPadArticaleDetail, String paramString) {
    this.detail = paramPadArticaleDetail;
    this.content = paramString;
  }

  @Override
  public void run() {
    try {
      // The user id is read from the stored user info when the task runs, not when it is created.
      if (DrabeTro.getDataManager().submitComment(detail.activity, detail.articleDetail.getTopicId(), AppUtils.getUserInfo(detail.activity).getUserId(), 0, this.content, detail.commentType))
        AppUtils.sendMessageWhat(detail.messageHandler, 5);
      else
        AppUtils.sendMessageWhat( detail.messageHandler, 6);
    } catch (NoMoreDataException localNoMoreDataException) {
      localNoMoreDataException.printStackTrace();
      AppUtils.sendMessageWhat(detail.messageHandler, 6);
    }
  }
}
