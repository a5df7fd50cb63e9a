package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

/**
 * Submits a comment off the UI thread. It posts 8 on success and 6 when the server returns false.
 * NoMoreDataException also posts 6.
 */
class CommentSubmitTask2 implements Runnable
{
	private final String content;
	final PadVideosDetail owner;

	CommentSubmitTask2(PadVideosDetail owner, final String content)
	{
		this.owner = owner;
		this.content = content;
	}

	@Override
	public void run()
	{
		try
		{
			if (DrabeTro.getDataManager().submitComment(owner.activity, owner.videoItem.getTopicId(),
					AppUtils.getUserInfo(owner.activity).getUserId(), 0, content, owner.commentFlag))
				AppUtils.sendMessageWhat(owner.handler, 8);
			else
				AppUtils.sendMessageWhat(owner.handler, 6);
		}
		catch (NoMoreDataException e)
		{
			e.printStackTrace();
			AppUtils.sendMessageWhat(owner.handler, 6);
		}
	}
}
