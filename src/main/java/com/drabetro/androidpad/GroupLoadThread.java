/*
 * Fetches a picture group on its own thread and stores the result and its image list in fields of
 * the detail screen, then posts message 1 to that screen's handler. On any exception it only
 * prints the stack trace and posts nothing.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

public class GroupLoadThread extends Thread {
	int groupId;
	final padGroupPicsDetail detail;

	public GroupLoadThread(padGroupPicsDetail detail, int groupId) {
		this.detail = detail;
		this.groupId = groupId;
	}

	public void run() {
		try {
			this.detail.topicInfo = DrabeTro.getDataManager().getGroupPics(this.groupId);
			this.detail.itemList = this.detail.topicInfo.getImages();
			this.detail.commentList = this.detail.topicInfo.getImages();
			AppUtils.sendMessageWhat(this.detail.handler, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
