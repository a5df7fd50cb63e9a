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
			feedBack.feedBackModel = DrabeTro.getDataManager().submitFeedBack(
					feedBack.userInfo.getUserId(),
					feedBack.contentEdit.getText().toString(),
					feedBack.contactEdit.getText().toString(), "");
			AppUtils.sendMessageWhat(feedBack.handler, 0);
		} catch (NoMoreDataException e) {
			e.printStackTrace();
		}
	}

}
