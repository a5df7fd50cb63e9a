/*
 * Background loader for the special detail screen. It fetches the detail for the activity's
 * content id through the data manager and stores it on the activity. It posts message 1 when the
 * detail has at least one group, or 2 when the detail or its group list is empty or the fetch
 * throws.
 */
package com.drabetro.androidpad;

import com.drabetro.model.TopicGroup;
import com.drabetro.util.AppUtils;

import java.util.List;

public class DetailLoadThread2 extends Thread{

	final PadSpecialsDetail detail;

	public DetailLoadThread2(PadSpecialsDetail padSpecialsDetail){
		detail = padSpecialsDetail;
	}

	public void run() {
		try {
			try {
				// Written on this thread and read by DetailHandler on the main thread once message
				// 1 arrives.
				detail.detail = DrabeTro.getDataManager().getSpecialDetail(detail.contentId);
				if (AppUtils.isEmpty(detail.detail)) {
					AppUtils.sendMessageWhat(detail.handler, 2);
				} else {
					List<TopicGroup> contentItemList = detail.detail.getGroups();
					if (AppUtils.isEmpty(contentItemList) || contentItemList.size() <= 0) {
						AppUtils.sendMessageWhat(detail.handler, 2);
					} else {
						AppUtils.sendMessageWhat(detail.handler, 1);
					}
				}
			} catch (Exception e) {
				// An exception posts 2, the same as when there is no detail to show.
				e.printStackTrace();
				AppUtils.sendMessageWhat(detail.handler, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
