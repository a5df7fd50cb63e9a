package com.drabetro.androidpad;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.AppUtils;

/**
 * Fetches page columnCount into pageSurveys. It posts 3 to append them and 9 when nothing came
 * back; NoMoreDataException also posts 9.
 */
class LoadMoreRunnable implements Runnable {
	final SurveyNewHandler handler;
	LoadMoreRunnable(SurveyNewHandler ha)
	{
		this.handler = ha;
	}
	@Override
	public void run() {
		try {
			handler.activity.pageSurveys = DrabeTro.getDataManager().getSurveyList(
					handler.activity.activity,
					handler.activity.columnCount, "", 0, PadSurveryNew.requestLimit);
			if (!AppUtils.isEmpty(handler.activity.pageSurveys)&& handler.activity.pageSurveys.size()>0) {
				AppUtils.sendMessageWhat(handler.activity.handler, 3);
			} else {
				AppUtils.sendMessageWhat(handler.activity.handler, 9);
			}
		} catch (NoMoreDataException e) {
			e.printStackTrace();
			AppUtils.sendMessageWhat(handler.activity.handler, 9);
		}
	}
}
