package com.drabetro.androidpad;

import com.drabetro.model.CommentList2;
import com.drabetro.util.AppUtils;

import java.util.List;

/**
 * Reloads the first comment page. With no network, an empty page or an exception, it changes
 * nothing and posts no message.
 */
class WeiboCommentLoader implements Runnable {
	final PadWeiboDetail detail;

	WeiboCommentLoader(PadWeiboDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		try {
			if (AppUtils.isNetworkAvailable(this.detail.activity)) {
				List list = this.detail.commentAdapter.loadFirstPage(this.detail.user);
				if (!AppUtils.isEmpty(list) && list.size() > 0) {
					final CommentList2 page = (CommentList2) list.get(0);
					if (page.getComments().size() > 0) {
						// Old comments are cleared only after a non-empty page arrives, so a
						// failed load keeps them. The list behind the adapter changes on the UI thread.
						this.detail.runOnUiThread(new Runnable() {
							public void run() {
								detail.comments.clear();
								detail.user = page;
								detail.comments.addAll(page.getComments());
								detail.commentAdapter.notifyDataSetChanged();
								AppUtils.sendMessageWhat(detail.handler, 2);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
