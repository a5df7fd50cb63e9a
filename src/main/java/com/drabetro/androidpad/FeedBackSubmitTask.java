/*
 * On a worker thread, sends the user id with the content and contact texts, stores the response in
 * feedBack.result, and posts code 0. On NoMoreDataException nothing is posted.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

class FeedBackSubmitTask implements Runnable {
	final PadFeedBack feedBack;

	FeedBackSubmitTask(PadFeedBack feedBack) {
		this.feedBack = feedBack;

	}

	@Override
	public void run() {
		try {
			feedBack.result = DrabeTro.getDataManager().submitFeedBack(
					feedBack.user.getUserId(),
					feedBack.etContent.getText().toString(),
					feedBack.etContact.getText().toString(), "");
			AppUtils.sendMessageWhat(feedBack.handler, 0);
		} catch (NoMoreDataException e) {
			e.printStackTrace();
		}
	}

}
