/*
 * Fetches the feed page into PadWeibo on a background thread. It sends 1 when the page has items,
 * and 6 when it is empty or null or the fetch throws. The finally block then sends 8, so 8 follows
 * either result.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

public class WeiboLoadThread extends Thread {
	final PadWeibo weibo;

	public WeiboLoadThread(PadWeibo weibo) {
		this.weibo = weibo;
	}

	@Override
	public void run() {
		try {
			this.weibo.pageData = DrabeTro.getDataManager().getWeiboPage("", "");
			if (AppUtils.isEmpty(this.weibo.pageData)) {
				AppUtils.sendMessageWhat(this.weibo.handler, 6);
			} else {
				this.weibo.weiboList = this.weibo.pageData.getList();
				if (this.weibo.weiboList.size() > 0) {
					AppUtils.sendMessageWhat(this.weibo.handler, 1);
				} else {
					AppUtils.sendMessageWhat(this.weibo.handler, 6);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.sendMessageWhat(this.weibo.handler, 6);
		} finally {
			AppUtils.sendMessageWhat(this.weibo.handler, 8);
		}

	}
}
