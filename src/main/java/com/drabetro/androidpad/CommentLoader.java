/*
 * Started by CommentHandler.loadComments; fetches the first page and, when it is non-empty,
 * replaces comments with it and posts code 0.
 */
package com.drabetro.androidpad;

import java.util.List;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

class CommentLoader implements Runnable {
	final CommentHandler handler;

	CommentLoader(CommentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			List newsResultList = handler.comment.adapter.loadFirstPage(null);
			// An empty page or NoMoreDataException changes nothing and posts no message.
			if (!AppUtils.isEmpty(newsResultList)) {
				handler.comment.comments.clear();
				handler.comment.comments.addAll(0, newsResultList);
				AppUtils.sendMessageWhat(handler.comment.handler, 0);
			}
		} catch (NoMoreDataException e) {
			e.printStackTrace();
		}
	}
}
