/*
 * On a worker thread, records an oppose vote by the current user on the comment chosen in the
 * popup menu, then reports the outcome to PadComment's handler by code.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.CommentVote;
import com.drabetro.model.TopicComment;
import com.drabetro.model.UserInfo2;
import com.drabetro.util.AppUtils;

class CommentOpposeTask implements Runnable {

	private final TopicComment session;
	private final UserInfo2 account;
	final CommentOptionClickListener listener;
	CommentOpposeTask( CommentOptionClickListener listener, TopicComment session, UserInfo2 account) {

		this.listener = listener;
		this.session = session;
		this.account = account;
	}

	@Override
	public void run() {
		try {
			CommentVote vote = DrabeTro
					.getDataManager()
					.opposeComment(listener.comment.activity,
							session.getCommentId(), account.getUserId());
			// An empty vote posts 9 (server text or the generic text); supported posts 10 (success
			// and redraw); otherwise 12 (already opposed). NoMoreDataException also posts 9.
			if (AppUtils.isEmpty(vote)) {
				AppUtils.sendMessageWhat(listener.comment.handler, 9);
			} else if (vote.isSupported()) {
				AppUtils.sendMessageWhat(listener.comment.handler, 10);
			} else {
				AppUtils.sendMessageWhat(listener.comment.handler, 12);
			}
		} catch (NoMoreDataException e) {
			AppUtils.sendMessageWhat(listener.comment.handler, 9);
		}
	}
}
