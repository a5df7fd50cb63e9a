/*
 * Fetches the first page of special items and compares its content ids with those of the
 * fragment's current topics. When the list differs, or when there are no current topics, the
 * fetched list replaces them and MSG_REFRESH is sent. A list with the same ids only sets the
 * parent RefreshThread's unchanged flag and sends MSG_FOOTER_REFRESH. An empty result sends
 * MSG_FOOTER_REFRESH when topics are already shown and MSG_RETRY when there are none.
 */
package com.drabetro.view.special;

import com.drabetro.androidpad.DrabeTro;
import com.drabetro.model.SpecialItem;
import com.drabetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class FetchTopicsThread extends Thread {
	
	final RefreshThread parent;

	FetchTopicsThread(RefreshThread r) {
		parent = r;
	}

	@Override
	public void run() {
		try {
			// The old count and ids are read from the fragment's topics on this background thread,
			// before the fetch returns.
			int oldCnt = parent.fragment.topics.size();
			List refreshTopics = DrabeTro.getDataManager().loadSpecialItems(
					parent.fragment.getActivity(), 1, "");
			int newCnt = refreshTopics.size();
			if (newCnt > 0) {
				// With no current topics there is nothing to compare, so the fetched list is shown
				// directly.
				if (oldCnt > 0) {
					List newList = new ArrayList();
					SpecialItem mSpecialItem = new SpecialItem();
					for (int i = 0; i < newCnt; i++){
						mSpecialItem = (SpecialItem)refreshTopics.get(i);
						newList.add(mSpecialItem.getContentId());
					}
					List oldList = new ArrayList();
					for (int i = 0; i < oldCnt; i++){
						mSpecialItem = (SpecialItem)parent.fragment.topics.get(i);
						oldList.add(mSpecialItem.getContentId());
					}
					// Only content ids are compared, so items whose other fields changed still
					// count as unchanged. For example, old ids 7, 9 against new ids 7, 9, 12
					// differ in size and the new list is shown. Equal sizes are left to
					// AppUtils.isSameList.
					if (newList.size() == oldList.size()
							&& AppUtils.isSameList(newList, oldList))
						parent.unchanged = true;
					else {
						parent.unchanged = false;
						parent.fragment.showTopics(refreshTopics, true);
					}
				} else {
					parent.unchanged = false;
					parent.fragment.showTopics(refreshTopics, true);
				}
				if (!parent.unchanged) {
					if (newCnt > 0) AppUtils.sendMessageWhat(parent.fragment.handler, parent.fragment.MSG_REFRESH);
					else AppUtils.sendMessageWhat(parent.fragment.handler, parent.fragment.MSG_RETRY);
				} else AppUtils.sendMessageWhat(parent.fragment.handler, parent.fragment.MSG_FOOTER_REFRESH);
			} else {
				if (parent.fragment.topics.size() > 0) AppUtils.sendMessageWhat(parent.fragment.handler, parent.fragment.MSG_FOOTER_REFRESH);
				else AppUtils.sendMessageWhat(parent.fragment.handler, parent.fragment.MSG_RETRY);
			}
		} catch (Exception e) {
			// An exception is handled like an empty fetch.
			e.printStackTrace();
			if (parent.fragment.topics.size() > 0) AppUtils.sendMessageWhat(parent.fragment.handler, parent.fragment.MSG_FOOTER_REFRESH);
			else AppUtils.sendMessageWhat(parent.fragment.handler, parent.fragment.MSG_RETRY);
		}
	}
}
