/*
 * On a worker thread, submits content as a comment on comment.topicId for the current user,
 * passing comment.page as the replied comment id and pendingAction as set by
 * CommentOptionClickListener. Success posts code 5; a false result or NoMoreDataException posts
 * code 6.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

class CommentSubmitTask implements Runnable {

	private final String content;
	final PadComment comment;
	CommentSubmitTask(PadComment comment, String content) {

		this.comment = comment;
		this.content = content;
	}

	public void run() {
		try {
			boolean successful = DrabeTro
					.getDataManager()
					.submitComment(comment.activity,
							comment.topicId,
							AppUtils.getUserInfo(comment.activity).getUserId(),
							comment.page, content, comment.pendingAction);
			if (successful) {
				// Clears the reply target once the submit has gone through.
				comment.page = 0;
				AppUtils.sendMessageWhat(comment.handler, 5);
			} else {
				AppUtils.sendMessageWhat(comment.handler, 6);
			}
		} catch (NoMoreDataException e) {

			e.printStackTrace();
			AppUtils.sendMessageWhat(comment.handler, 6);
		}
	}
}
