/*
 * Background task that loads the next page of picture groups and reports the result to the grid
 * handler by message code. PicsMessageHandler case 5 starts it on a new thread. Code 3 makes that
 * handler append cachedGroups and advance the page counter, and code 9 shows a "stay tuned" toast.
 */
package com.drabetro.androidpad;

import com.drabetro.exception.HttpResponseException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.exception.ServiceException;
import com.drabetro.util.AppUtils;

class LoadPicsTask implements Runnable {
	final PicsMessageHandler handler;
	
	LoadPicsTask(PicsMessageHandler p) {
		handler = p;
	}
	
	@Override
	public void run() {
		try {
			// initialState serves as the page number requested. The result is stored in
			// cachedGroups so that the handler can merge it on the main thread when it handles
			// code 3.
			handler.pics.cachedGroups = DrabeTro.getDataManager().loadGroupPics(handler.pics.activity, handler.pics.initialState, "", padGroupPics.pageSize);
			if(!AppUtils.isEmpty(handler.pics.cachedGroups) && handler.pics.cachedGroups.size() > 0){
				AppUtils.sendMessageWhat(handler.pics.handler, 3);
			} else {
				AppUtils.sendMessageWhat(handler.pics.handler, 9);
			}
		} catch (NoMoreDataException e) {
			// Each of the three exceptions is only logged. No code is posted, so the screen gets
			// no message when a load throws.
			e.printStackTrace();
		} catch (HttpResponseException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}
}
