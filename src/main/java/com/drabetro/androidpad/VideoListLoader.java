/*
 * Refreshes the video list in the background in two steps. First it loads the stored videos for
 * the channel and replaces the owner's cached list when the first item's update key differs,
 * recording this in cacheChanged. Then, even if that step threw, it requests the first page from
 * the network. It replaces videoList when the first update key differs or the list was empty. It
 * ends by posting one code to the UI handler: 1 to redraw, 7 when nothing changed, 11 when only
 * cached data exists, and 8 when there is nothing to show.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.VideoItem;
import com.drabetro.util.AppUtils;

import java.util.List;

public class VideoListLoader extends Thread
{
	int pageIndex, pageSize;
	String channelId;
	final PadVideos videos;

	private boolean listUnchanged = false;
	private boolean cacheChanged = false;

	public VideoListLoader(final PadVideos videos, int pageIndex, int pageSize, final String channelId)
	{
		this.videos = videos;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.channelId = channelId;
	}

	public void run()
	{
		int size;
		// 获取视频缓存记录
		try
		{
			videos.pageItems = DrabeTro.getDataManager().loadVideos(videos.activity, channelId);
			if (AppUtils.isEmpty(videos.pageItems) == false && videos.pageItems.size() > 0)
			{
				// 比较数据缓存和新缓存数据
				if (AppUtils.isEmpty(videos.cachedVideos) == false && videos.cachedVideos.size() > 0)
				{
					// Only the first items' update keys are compared, so a matching key counts as
					// no change even if later items differ.
					if (!((VideoItem) videos.pageItems.get(0)).getUpdateKey().equals(
							((VideoItem) videos.cachedVideos.get(0)).getUpdateKey()))
					{
						cacheChanged = true;
						videos.cachedVideos = videos.pageItems;
					}
					else
					{
						cacheChanged = false;
					}
				}
				else
				{
					cacheChanged = true;
					videos.cachedVideos = videos.pageItems;
				}
			}
		}
		catch (NoMoreDataException e)
		{
			cacheChanged = false;
		}
		finally
		{
			try
			{
				size = videos.videoList.size();
				List<VideoItem> newItems = DrabeTro.getDataManager().requestVideos(videos.activity, 1,
						PadVideos.requestPageSize, "");

				if (newItems.size() > 0)
				{
					if (size > 0)
					{
						VideoItem newItem = newItems.get(0);
						VideoItem oldItem = (VideoItem) videos.videoList.get(0);
						if (!newItem.getUpdateKey().equals(oldItem.getUpdateKey()))
						{
							listUnchanged = false;
							videos.videoList.clear();
							videos.videoList.addAll(newItems);
						}
						else
						{
							listUnchanged = true;
						}
					}
					else
					{
						listUnchanged = false;
						videos.videoList.clear();
						videos.videoList.addAll(newItems);
					}

					if (!listUnchanged)
					{
						if (videos.videoList.size() > 0)
						{
							videos.displayMode = 2;
							videos.loadIndex = 0;
							// 有数据，更新界面
							AppUtils.sendMessageWhat(videos.uiHandler, 1);
						}
						else
						{
							// 无数据
							AppUtils.sendMessageWhat(videos.uiHandler, 8);
						}
					}
					else
					{
						// 刷新无新新闻，视为确认消息
						AppUtils.sendMessageWhat(videos.uiHandler, 7);
					}
				}
				else
				{
					// 刷新无数据新内容，看是否需要更新界面
					if (videos.videoList.size() > 0)
					{
						if (cacheChanged)
						{
							// 更新列表
							AppUtils.sendMessageWhat(videos.uiHandler, 1);
						}
						else
						{
							// 返回确认消息
							AppUtils.sendMessageWhat(videos.uiHandler, 7);
						}
					}
					else
					{
						// When the fresh list is empty, any cached data still yields message 11
						// instead of the empty-state 8.
						if (cacheChanged || videos.cachedVideos.size() > 0)
						{
							AppUtils.sendMessageWhat(videos.uiHandler, 11);
						}
						else
						{
							AppUtils.sendMessageWhat(videos.uiHandler, 8);
						}
					}
				}
			}
			catch (Exception e)
			{
				// Any failure of the network request takes the same fallback as an empty result.
				if (cacheChanged || videos.cachedVideos.size() > 0)
				{
					AppUtils.sendMessageWhat(videos.uiHandler, 11);
				}
				else
				{
					AppUtils.sendMessageWhat(videos.uiHandler, 8);
				}
			}

		}
	}
}
