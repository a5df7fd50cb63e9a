/*
 * Submits the survey answers for contentId under the user's id on a worker thread and stores the
 * reply in requestTask. It posts 2 on success, and a failed reply or a NoMoreDataException posts
 * 0.
 */
package com.drabetro.androidpad;

import java.util.ArrayList;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.UserInfo2;
import com.drabetro.util.AppUtils;

class SurveySubmitTask implements Runnable{
	private final ArrayList answers;
	private final UserInfo2 answerBundle;
	final PadSurveryDetail detail;
	SurveySubmitTask(PadSurveryDetail pd,UserInfo2 user,ArrayList list)
	{
		this.detail = pd;
		this.answerBundle = user;
		this.answers = list;
	}
	
	@Override
	public void run() {
		try{
			detail.requestTask = DrabeTro.getDataManager().submitSurvey(detail.contentId, answerBundle.getUserId(), answers);
			if(detail.requestTask.isSuccess())
			{
				AppUtils.sendMessageWhat(detail.messageHandler, 2);
			}
			else{
				AppUtils.sendMessageWhat(detail.messageHandler, 0);
			}
		}
		catch(NoMoreDataException nex)
		{
			AppUtils.sendMessageWhat(detail.messageHandler, 0);
		}
	}

}
