/*
 * Background thread that fetches the detail for the owner's content id and posts a result code to
 * the owner's handler.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

/**
 * Fetches the detail for owner.contentId. On NoMoreDataException 2 brings back the refresh button.
 */
public class VideoDetailLoader extends Thread
{
	int videoId;
	final PadVideosDetail owner;

	public VideoDetailLoader(PadVideosDetail owner, int videoId)
	{
		this.owner = owner;
		this.videoId = videoId;
	}

	public void run()
	{
		try
		{
			// The item is stored before message 1 is posted because the handler reads
			// owner.videoItem when it fills the views.
			owner.videoItem = DrabeTro.getDataManager().requestVideoDetail(owner.contentId);
			AppUtils.sendMessageWhat(owner.handler, 1);
		}
		catch (NoMoreDataException e)
		{
			e.printStackTrace();
			AppUtils.sendMessageWhat(owner.handler, 2);
		}
	}
}
