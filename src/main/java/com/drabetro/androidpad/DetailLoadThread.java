/*
 * Fetches the link detail for activity.contentId off the UI thread and stores it in
 * activity.article. It then posts 1 when the article is present, 2 when it is empty, or 4 on any
 * exception.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

public class DetailLoadThread extends Thread {
	final PadLinktoDetail activity;

	int loadMode;

	public DetailLoadThread(PadLinktoDetail activity, int loadMode) {
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public void run() {
		// activity.article is written here and read by DetailMessageHandler case 1 on the UI
		// thread.
		try {
			// 加载网络数据
			activity.article = DrabeTro
					.getDataManager().getLinkDetail(activity.contentId);

			// 数据的处理
			if (AppUtils.isEmpty(activity.article)) {
				AppUtils.sendMessageWhat(activity.handler,
						2);
			} else {
				AppUtils.sendMessageWhat(activity.handler,
						1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.sendMessageWhat(activity.handler,
					4);
		}
	}

}
