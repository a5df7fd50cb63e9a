/*
 * Posts the typed text as a comment on the current article for the signed-in user, with the
 * screen's reply type. Success resets selectedIndex and posts message 8, which hides and clears
 * the input and closes the dialog. A false result or a NoMoreDataException posts message 6, which
 * toasts an error and also closes the dialog.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

class SearchTask implements Runnable {
	private final String keyword;
	final padGroupPicsNewsDetail detail;

	SearchTask(padGroupPicsNewsDetail detail, String keyword) {
		this.detail = detail;
		this.keyword = keyword;
	}

	public void run() {
		try {
			if (DrabeTro.getDataManager().sendComment(this.detail.activity, this.detail.article.getContentId(), AppUtils.getUserInfo(this.detail.activity).getUserId(), 0, this.keyword, this.detail.replyType)){
				this.detail.selectedIndex = 0;
				AppUtils.sendMessageWhat(this.detail.uiHandler, 8);
			}else
				AppUtils.sendMessageWhat(this.detail.uiHandler, 6);
		}
		catch (NoMoreDataException e) {
			e.printStackTrace();
			AppUtils.sendMessageWhat(this.detail.uiHandler, 6);
		}
	}
}
