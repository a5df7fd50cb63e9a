/*
 * Submits the comment text for the article's topic with the stored user's id and the activity's
 * needLogin flag, and reports through the activity handler. It posts 8 on success and 6 on a false
 * result or NoMoreDataException.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

class LinkSubmitTask implements Runnable {
	final PadLinktoDetail activity;
	/**
	 * The text is captured at construction, so later edits to the input do not change what is
	 * sent.
	 */
	private final String text;

	LinkSubmitTask(PadLinktoDetail activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		try {
			if (DrabeTro.getDataManager().submitComment(
					activity.activity, activity.article.getTopicId(),
					AppUtils.getUserInfo(activity.activity).getUserId(), 0, text,
					activity.needLogin)) {
				// SendState returns to 0 only on success, which posts 8. A false result posts 6.
				// This exception also posts 6.
				activity.sendState = 0;
				AppUtils.sendMessageWhat(activity.handler,
						8);
			} else {
				AppUtils.sendMessageWhat(activity.handler,
						6);
			}
		} catch (NoMoreDataException e) {
			// 发布评论失败
			e.printStackTrace();
			AppUtils.sendMessageWhat(activity.handler,
					6);
		}
	}
}
