/*
 * Loads the special content for the fragment's topicId on a background thread and stores it in
 * dataSource. It sends MSG_LOAD_REFRESH_LIST when the content has at least one group. It sends
 * MSG_LOAD_REFRESH_FAILED when the content is empty, has no groups or throws.
 */
package com.drabetro.view.special;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.model.TopicGroup;
import com.drabetro.util.AppUtils;

import java.util.List;

public class LoadTopicsThread extends Thread
{
	final TopicListFragment fragment;

	public LoadTopicsThread(TopicListFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void run() {
		try {
			// dataSource is written before any message is sent, so TopicHandler's
			// MSG_LOAD_REFRESH_LIST case can read its groups.
			fragment.dataSource = DrabeTro.getDataManager().getSpecialContent(fragment.topicId);
			if (AppUtils.isEmpty(fragment.dataSource)) {
				AppUtils.sendMessageWhat(fragment.handler, fragment.MSG_LOAD_REFRESH_FAILED);
			} else {
				List<TopicGroup> tmp_items = fragment.dataSource.getGroups();
				if (!AppUtils.isEmpty(tmp_items) && tmp_items.size() > 0)
					AppUtils.sendMessageWhat(fragment.handler, fragment.MSG_LOAD_REFRESH_LIST);
				else AppUtils.sendMessageWhat(fragment.handler, fragment.MSG_LOAD_REFRESH_FAILED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.sendMessageWhat(fragment.handler, fragment.MSG_LOAD_REFRESH_FAILED);
		}
	}
}
