/*
 * Fetches an article's detail by content id on its own thread and writes the result into
 * detail.articleDetail before checking it. A non-empty result with a positive content id is saved
 * to the database under the requested id and announced with message 1. An empty result, an id of 0
 * or less, or any exception sends message 11 instead.
 */
package com.drabetro.androidpad;

import com.drabetro.cache.DbUtils;
import com.drabetro.util.AppUtils;

public class ContentLoadThread2 extends Thread {
  final PadArticaleDetail detail;
  int contentId;

  public ContentLoadThread2(PadArticaleDetail paramPadArticaleDetail, int paramInt) {
    this.detail = paramPadArticaleDetail;
    this.contentId = paramInt;
  }

  @Override
  public void run() {
    try {
      detail.articleDetail = DrabeTro.getDataManager().getArticleDetail(this.contentId);
      if ((!AppUtils.isEmpty(detail.articleDetail)) && (detail.articleDetail.getContentId() > 0)) {
        DbUtils.saveArticle(detail.activity, detail.articleDetail, this.contentId);
        AppUtils.sendMessageWhat( detail.messageHandler, 1);
      } else {
    	  AppUtils.sendMessageWhat(detail.messageHandler, 11);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      AppUtils.sendMessageWhat(detail.messageHandler, 11);
    }
  }
}
