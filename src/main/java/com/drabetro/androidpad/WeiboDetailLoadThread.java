package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * Fetches the weibo for weiboId. It posts 1 when found and 6 when empty; an exception posts 4,
 * which shows the reload button.
 */
public class WeiboDetailLoadThread extends Thread {
	final PadWeiboDetail detail;

	public WeiboDetailLoadThread(PadWeiboDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		try {
			this.detail.weibo = DrabeTro.getDataManager().getWeibo(this.detail.weiboId);
			if (!AppUtils.isEmpty(this.detail.weibo)) {
				AppUtils.sendMessageWhat(this.detail.handler, 1);
			} else {
				AppUtils.sendMessageWhat(this.detail.handler, 6);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.sendMessageWhat(this.detail.handler, 4);
		}

	}
}
