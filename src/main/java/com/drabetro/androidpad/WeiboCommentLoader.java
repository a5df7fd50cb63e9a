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
					CommentList2 page = (CommentList2) list.get(0);
					if (page.getComments().size() > 0) {
						// Old comments are cleared only after a non-empty page arrives, so a
						// failed load keeps them.
						this.detail.comments.clear();
						this.detail.user = page;
						this.detail.comments.addAll(page.getComments());
						AppUtils.sendMessageWhat(this.detail.handler, 2);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
