/*
 * Background thread that reloads the first page of picture groups and decides whether the grid
 * needs rebuilding. It compares the first loaded item's channel URL with the current first group,
 * and replaces the list when the two differ or the screen is empty. Then it posts code 1 to
 * rebuild, 7 to show the existing content, or 8 to show the refresh view.
 */
package com.drabetro.androidpad;

import com.drabetro.model.ContentCard;
import com.drabetro.util.AppUtils;

import java.util.List;

public class PicsRefreshThread extends Thread {
	final padGroupPics pics;
	private boolean isSameFirstItem = false;
	
	int firstId, lastId;
	String keyword;
	
	public PicsRefreshThread(padGroupPics pics, int firstId, int lastId, String keyword) {
		this.pics = pics;
		this.firstId = firstId;
		this.lastId = lastId;
		this.keyword = keyword;
	}
	
	@Override
	public void run() {
		try {
			int currentSize = pics.groups.size();
			// The page is always requested as page 1 with an empty string argument.
			List o = DrabeTro.getDataManager().loadGroupPics(pics.activity, 1, "", padGroupPics.pageSize);
			if(o.size()> 0){
				if(currentSize > 0){
					ContentCard first1;
					ContentCard first2;
					first1 = (ContentCard)o.get(0);
					first2 = (ContentCard)pics.groups.get(0);
					// Only the first items are compared. A matching first channel URL counts as
					// "no update" and leaves pics.groups unchanged.
					if(!first1.getChannelUrl().equals(first2.getChannelUrl())) {
						isSameFirstItem = false;
						pics.groups.clear();
						pics.groups.addAll(o);
					} else {
						isSameFirstItem = true;
					}
				}else{
					isSameFirstItem = false;
					pics.groups.clear();
					pics.groups.addAll(o);
				}
				if (!isSameFirstItem) {
					if(pics.groups.size() > 0){
						// After a replacement, page 1 is loaded, so the next page is 2.
						// refreshMode 0 makes the page sync return the pager to its first page.
						pics.initialState = 2;
						pics.refreshMode = 0;
						AppUtils.sendMessageWhat(pics.handler, 1);
					}else{
						//没有获取数据
						AppUtils.sendMessageWhat(pics.handler, 8);
					}
				} else {
					AppUtils.sendMessageWhat(pics.handler, 7);
				}
			}else{
				//无更新
				if(pics.groups.size() > 0){
					AppUtils.sendMessageWhat(pics.handler, 7);
				} else {
					AppUtils.sendMessageWhat(pics.handler, 8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
