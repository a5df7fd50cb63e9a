/*
 * After a footer pull, loads the adapter's first page and compares its content ids with the topics
 * returned by loadSavedTopics. When they differ, it replaces the fragment's topics and sends
 * MSG_LOAD_FIRST_PAGE. When they match, when the page is empty, or on NoMoreDataException, the
 * list stays as it is.
 */
package com.drabetro.view.special;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.SpecialItem;
import com.drabetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class ReplaceTopicsThread extends Thread {
	final FooterRefreshRunnable parent;

	ReplaceTopicsThread(FooterRefreshRunnable r) {
		parent = r;
	}

	@Override
	public void run() {
		try {
			List savedTopics = parent.fragment.loadSavedTopics();
			List appendTopics = parent.fragment.adapter.loadFirstPage(null);
			if (!AppUtils.isEmpty(appendTopics) && appendTopics.size() > 0){
				List newList = new ArrayList();
				SpecialItem mSpecialItem = new SpecialItem();
				int iTotal = appendTopics.size();
				for (int i = 0; i < iTotal; i++){
					mSpecialItem = (SpecialItem)appendTopics.get(i);
					newList.add(mSpecialItem.getContentId());
				}
				List savedList = new ArrayList();
				iTotal = savedTopics.size();
				for (int i = 0; i < iTotal; i++){
					mSpecialItem = (SpecialItem)savedTopics.get(i);
					savedList.add(mSpecialItem.getContentId());
				}
				// Sizes are checked first: saved ids 3, 5 against loaded ids 3, 5, 8 skip
				// isSameList, and the loaded page is shown.
				if (newList.size() == savedList.size()
						&& AppUtils.isSameList(newList, savedList))
					return;
				parent.fragment.showTopics(appendTopics, true);
				AppUtils.sendMessageWhat(parent.fragment.handler, parent.fragment.MSG_LOAD_FIRST_PAGE);
			}
		} catch (NoMoreDataException e) {
			e.printStackTrace();
		}
	}
}
