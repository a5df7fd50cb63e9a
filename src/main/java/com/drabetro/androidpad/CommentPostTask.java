package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

//提交评论线程
class CommentPostTask implements Runnable {
	final padGroupPicsDetail detail;
	private final String content;
	
	CommentPostTask(padGroupPicsDetail detail, String content) {
		this.detail = detail;
		this.content = content;
	}
	
	@Override
	public void run() {
		try {
			// On success, pendingCount is reset and code 8 is posted; on failure, code 6.
			// NoMoreDataException is logged and also posts 6.
			if(DrabeTro.getDataManager().submitComment(detail.activity, detail.topicInfo.getContentId(),
					AppUtils.getUserInfo(detail.activity).getUserId(), 0, content, detail.replyType)) {
				detail.pendingCount = 0;
				AppUtils.sendMessageWhat(detail.handler, 8);
			} else {
				AppUtils.sendMessageWhat(detail.handler, 6);
			}
		} catch (NoMoreDataException e) {
			e.printStackTrace();
			AppUtils.sendMessageWhat(detail.handler, 6);
		}
	}
}
