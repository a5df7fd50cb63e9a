/*
 * Runnable that posts 2 to the detail handler when online, showing reload and an error toast, or 4
 * when offline.
 */
package com.drabetro.androidpad;

import com.drabetro.util.AppUtils;

class DetailNetworkCheckTask implements Runnable{

	final PadSpecialsDetail detail;

	DetailNetworkCheckTask(PadSpecialsDetail padSpecialsDetail){
		detail = padSpecialsDetail;
	}

	public void run() {
		
		if(AppUtils.isNetworkAvailable(detail.activity)){
			AppUtils.sendMessageWhat(detail.handler, 2);
		}else{
			AppUtils.sendMessageWhat(detail.handler, 4);
		}
		
	}
}
