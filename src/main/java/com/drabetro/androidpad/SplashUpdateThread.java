/*
 * Runs the startup check off the main thread. It fetches splash info for the screen size and
 * compares it with the saved splash data to set flags on the activity. It then saves the new data,
 * merges column categories into the database and starts a separate splash image download. The
 * flags choose the next step: message 6 when downloading is set, message 1 when upgradeRequired is
 * false, and otherwise the home screen opens directly, as it also does on an exception.
 */
package com.drabetro.androidpad;

import com.drabetro.cache.DbUtils;
import com.drabetro.model.Category;
import com.drabetro.model.UserInfo;
import com.drabetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class SplashUpdateThread extends Thread{
	final PadSplashActivity activity;
	SplashUpdateThread(PadSplashActivity ac)
	{
		this.activity = ac;
	}
	
	/**
	 * 合并两次的数据到数据库
	 */
	public void mergeItems()
	{
		// There are three outcomes: an empty table takes the server list as it is, connected true
		// leaves the table alone, and otherwise the table is rebuilt from both lists.
		List<Category> temps = DrabeTro.getDataManager().getCategories();
		List<Category> itemsSaved = DbUtils.getColumns(activity.activity);
		int itemsSaveSize = itemsSaved.size();
		int itemsSize = temps.size();
		if(itemsSaveSize<1)
		{
			DbUtils.saveColumns(activity.activity, temps);
		}
		else if(activity.connected)
		{
		
		}
		else {
			// Example: saved ids 1,2,3 and server ids 2,3,4 give 2 and 3 with server names and
			// icons, followed by 4; id 1 is dropped because only ids on both lists are kept.
			List<Integer> newItemsSaved = new ArrayList<Integer>();
			for(int i=0;i<itemsSaveSize;i++)
			{
				newItemsSaved.add(itemsSaved.get(i).getCatId());
			}
			//取最新的栏目id
			List<Integer> newItems = new ArrayList<Integer>();
			for(int i=0;i<itemsSize;i++)
			{
				newItems.add(temps.get(i).getCatId());
			}
			//取增加的栏目id
			List<Integer> addedItems = new ArrayList<Integer>();
			List<Integer> sameItems = new ArrayList<Integer>();
			int newItemSize = newItems.size();
			for(int i=0;i<newItemSize;i++)
			{
				if(!newItemsSaved.contains(newItems.get(i)))
				{
					addedItems.add(newItems.get(i));
				}
			}
			//取到相同的栏目id
			int saveSize = newItemsSaved.size();
			for(int i=0;i<saveSize;i++)
			{
				if(newItems.contains(newItemsSaved.get(i)))
				{
					sameItems.add(newItemsSaved.get(i));
				}
			}
			List<Category> needSaveItems = new ArrayList<Category>();
			//更新相同栏目的名称和图标
			int sameSize = sameItems.size();
			for(int i=0;i<sameSize;i++)
			{
				int tag = sameItems.get(i);
				for(int j=0;j<itemsSaveSize;j++)
				{
					Category save = itemsSaved.get(j);
					if(tag==save.getCatId())
					{
						if(newItems.contains(tag))
						{
							//此位需要进行更新
							for(int k=0;k<itemsSize;k++)
							{
								Category news = temps.get(k);
								if(tag==news.getCatId())
								{
									save.setCatName(news.getCatName());
									save.setIconUrl(news.getIconUrl());
									needSaveItems.add(save);
								}
							}
						}
						else{
							//该id在最新的栏目没有找到所以保留数据
							needSaveItems.add(save);
						}

					}
				}
			}
			
			int addSize = addedItems.size();
			for(int i=0;i<addSize;i++)
			{
				int tag = addedItems.get(i);
				for(int j=0;j<newItems.size();j++)
				{
					Category temp = temps.get(j);
					if(tag==temp.getCatId())
					{
						needSaveItems.add(temp);
					}
				}
			}
			// If the server list is empty, nothing qualifies, so this check keeps the old table
			// instead of clearing it.
			if(needSaveItems.size()>0)
			{
				DbUtils.clearColumns(activity.activity);
				DbUtils.saveColumns(activity.activity, needSaveItems);
			}
		}
	}
	
	public void prefetchPicture()
	{
		// PicDownloadTask runs on its own thread, so the message or home launch that follows does
		// not wait for the image.
		new Thread(new PicDownloadTask(this)).start();
	}
	
	@Override
	public void run()
	{
		try{
			activity.updateInfo = DrabeTro.getDataManager().getSplashInfo(activity.metrics.widthPixels, activity.metrics.heightPixels);
			if(!AppUtils.isEmpty(activity.updateInfo))
			{
				UserInfo info = AppUtils.getSplashData(activity);
				// Comparisons run only once a saved version exists; on the first launch the info
				// is saved without changing any flag.
				if(!AppUtils.isNullOrEmptyString(info.getVersion()))
				{
					// A different column version clears connected, which lets mergeItems rebuild
					// the table below.
					if(info.getColumnVersion()!=activity.updateInfo.getColumnVersion())
					{
						activity.connected = false;
					}
					if(info.getGuideVersion()!=activity.updateInfo.getGuideVersion())
					{
						PadSplashActivity.firstRun = false;
					}
					if(AppUtils.isVersionNewer(AppUtils.getAppVersion(activity.activity), activity.updateInfo.getVersion()))
					{
						activity.upgradeRequired = false;
					}
					if(AppUtils.isVersionNewer(AppUtils.getAppVersion(activity.activity), activity.updateInfo.getForceVersion()))
					{
						
						activity.downloading = true;
					}
					if(info.getWeatherVersion()!=activity.updateInfo.getWeatherVersion())
					{
						AppUtils.saveWeatherCityChanged(activity, true);
					}
				}
				AppUtils.saveSplashData(activity, activity.updateInfo);
			}
			// mergeItems runs even when no splash info came back, and it runs after the checks
			// above because they decide its branch.
			mergeItems();
			prefetchPicture();
			if(activity.downloading)
			{
				AppUtils.sendMessageWhat(activity.handler, 6);
			}
			else if(!activity.upgradeRequired)
			{
				AppUtils.sendMessageWhat(activity.handler, 1);
			}
			else {
				activity.startHomeActivity();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			activity.startHomeActivity();
		}
	}
}
