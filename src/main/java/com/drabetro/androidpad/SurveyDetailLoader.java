package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

/**
 * Loads the survey detail. It posts 1 when data came back and 5 when it was empty; exceptions also post
 * 5.
 */
public class SurveyDetailLoader extends Thread {
	final PadSurveryDetail detail;
	public SurveyDetailLoader(PadSurveryDetail dl)
	{
		this.detail = dl;
	}
	@Override
	public void run()
	{
		try{
			detail.surveyState = DrabeTro.getDataManager().getSurveyDetail(detail.contentId);
			if(!AppUtils.isEmpty(detail.surveyState))
			{
				AppUtils.sendMessageWhat(detail.messageHandler, 1);
			}
			else{
				AppUtils.sendMessageWhat(detail.messageHandler, 5);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			AppUtils.sendMessageWhat(detail.messageHandler, 5);
		}
		
	}
}
