/*
 * Reloads the first page of surveys and decides whether to rebuild the pager. A new list replaces
 * surveys and posts 1, or 8 if it is empty. A list whose first item has the same ref as before
 * keeps the current one and posts 7. An empty reply posts 7 or 8, depending on whether surveys
 * already holds items.
 */
package com.drabetro.androidpad;

import java.util.List;

import com.drabetro.model.ContentItem2;
import com.drabetro.util.AppUtils;

public class SurveyRefreshThread extends Thread{
	final PadSurveryNew activity;
	private boolean changed = false;
	
	int type;
	int page;
	String keyword;
	
	public SurveyRefreshThread(PadSurveryNew ac,int t,int p,String key)
	{
		this.activity = ac;
		
		this.type = t;
		this.page = p;
		this.keyword = key;
	}
	
	@Override
	public void run()
	{
		try{
			int oldSize = activity.surveys.size();
			List temList = DrabeTro.getDataManager().getSurveyList(
					activity.activity,1, "", 0, PadSurveryNew.requestLimit);
			if(temList.size()>0){
				if(oldSize>0)
				{
					ContentItem2 temOne = (ContentItem2) temList.get(0);
					ContentItem2 oldOne = (ContentItem2) activity.surveys.get(0);
					// Only the first items' refs are compared.
					if(!temOne.getRef().equals(oldOne.getRef()))
					{
						//数据发生变更
						changed = false;
						activity.surveys.clear();
						activity.surveys.addAll(temList);
					}
					else{
						changed = true;
					}
				}
				else{
					changed = false;
					activity.surveys.clear();
					activity.surveys.addAll(temList);
				}
			
				if(!changed)
				{
					if (activity.surveys.size() > 0)
					{
						// columnCount becomes 2 because page 1 was just loaded and
						// LoadMoreRunnable fetches page columnCount next; pageCursor 0 puts the
						// pager at the start.
						activity.columnCount = 2;
						activity.pageCursor = 0;
						AppUtils.sendMessageWhat(activity.handler, 1);
					}
					else{
						AppUtils.sendMessageWhat(activity.handler, 8);
					}
				
				}
				else{
					AppUtils.sendMessageWhat(activity.handler, 7);
				}
			}
			else
			{
				if(activity.surveys.size()>0)
				{
					AppUtils.sendMessageWhat(activity.handler, 7);
				}
				else{
					AppUtils.sendMessageWhat(activity.handler, 8);
				}
			}
		}
		catch(Exception ex)
		{
			// On failure, keep any existing list (7) or show the empty state (8), then toast
			// reload_failed (6).
			ex.printStackTrace();
			AppUtils.sendMessageWhat(activity.handler, activity.surveys.size() > 0 ? 7 : 8);
			AppUtils.sendMessageWhat(activity.handler, 6);
		}
		
	}
}
