package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * Loads a news gallery off the UI thread, then posts message 1 to uiHandler, or 4 as when offline
 * if the load fails.
 */
public class NewsLoadThread extends Thread {

	int groupId;

	final padGroupPicsNewsDetail detail;

	public NewsLoadThread(padGroupPicsNewsDetail detail, int groupId) {
		this.detail = detail;
		this.groupId = groupId;
	}

	public void run() {
		try {
			this.detail.article = DrabeTro.getDataManager().getGroupPics(this.groupId);
			this.detail.picList = detail.article.getImages();
			this.detail.itemList = detail.article.getImages();
			AppUtils.sendMessageWhat(this.detail.uiHandler, 1);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.sendMessageWhat(this.detail.uiHandler, 4);
		}
	}
}
